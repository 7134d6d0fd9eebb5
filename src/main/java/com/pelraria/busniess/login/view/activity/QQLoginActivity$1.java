package com.pelraria.busniess.login.view.activity;

import com.pelraria.business.app.account.bean.Oauth2AccessToken;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.login.auth.QQLoginListener;
import com.tencent.connect.UserInfo;

import org.json.JSONObject;

class QQLoginActivity$1 extends QQLoginActivity.QQUiListener {
	final QQLoginActivity activity;
	
	QQLoginActivity$1(QQLoginActivity qqloginactivity) {
		qqloginactivity.super();
		activity = qqloginactivity;
	}
	
	@Override
	protected void handleResponse(JSONObject jsonobject) {
		try {
			// getString and getLong throw when a key is missing or of the wrong type. That sends
			// the whole response to the catch block, with nothing applied to tencent.
			String openid = jsonobject.getString("openid");
			long expires_in = jsonobject.getLong("expires_in");
			String access_token = jsonobject.getString("access_token");
			Oauth2AccessToken oauth2accesstoken = new Oauth2AccessToken();
			oauth2accesstoken.setExpiresIn("" + expires_in);
			oauth2accesstoken.setToken(access_token);
			oauth2accesstoken.setUid(openid);
			QQLoginListener.handleAccessToken(activity, 3, oauth2accesstoken);
			// The token must be set on tencent before getQQToken() is used to build UserInfo on
			// line 623.
			activity.tencent.setAccessToken(access_token, "" + expires_in);
			activity.tencent.setOpenId(openid);
			UserInfo userinfo = new UserInfo(activity, activity.tencent.getQQToken());
			userinfo.getUserInfo(activity.userInfoListener);
			ToastUtils.show("正在获取授权信息");
		} catch (Exception exception) {
			exception.printStackTrace();
			QQLoginActivity.access$7200(activity, 2);
		}
	}
}
