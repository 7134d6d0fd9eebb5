package com.pelraria.busniess.login.view.activity;

import com.pelraria.business.app.account.bean.Oauth2AccessToken;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.login.auth.QQLoginListener;
import com.tencent.connect.UserInfo;

import org.json.JSONObject;

class QQLoginTokenListener extends QQLoginActivity.QQUiListener {
	final QQLoginActivity activity;
	
	QQLoginTokenListener(QQLoginActivity loginActivity) {
		loginActivity.super();
		activity = loginActivity;
	}
	
	@Override
	protected void handleResponse(JSONObject response) {
		try {
			// getString and getLong throw when a key is missing or of the wrong type. That sends
			// the whole response to the catch block, with nothing applied to tencent.
			String openid = response.getString("openid");
			long expiresIn = response.getLong("expires_in");
			String accessToken = response.getString("access_token");
			Oauth2AccessToken token = new Oauth2AccessToken();
			token.setExpiresIn("" + expiresIn);
			token.setToken(accessToken);
			token.setUid(openid);
			QQLoginListener.handleAccessToken(activity, 3, token);
			// The token must be set on tencent before getQQToken() is used to build UserInfo on
			// the lines below.
			activity.tencent.setAccessToken(accessToken, "" + expiresIn);
			activity.tencent.setOpenId(openid);
			UserInfo userInfo = new UserInfo(activity, activity.tencent.getQQToken());
			userInfo.getUserInfo(activity.userInfoListener);
			ToastUtils.show("正在获取授权信息");
		} catch (Exception exception) {
			exception.printStackTrace();
			QQLoginActivity.failAtStep(activity, 2);
		}
	}
}
