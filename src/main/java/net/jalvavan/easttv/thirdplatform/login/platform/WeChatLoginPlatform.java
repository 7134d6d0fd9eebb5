package net.jalvavan.easttv.thirdplatform.login.platform;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.jalvavan.easttv.thirdplatform.Constants;
import net.jalvavan.easttv.thirdplatform.login.LoginListener;
import net.jalvavan.easttv.thirdplatform.login.bean.WechatUserInfo;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 微信登录：SendAuth 拿到授权码，再经微信 OAuth 接口换 access_token、取用户信息
 */
public class WeChatLoginPlatform extends AbstractLoginPlatform implements IWXAPIEventHandler {

    private final String appId;
    private final String appSecret;
    private final IWXAPI wxApi;

    public WeChatLoginPlatform(Context context, String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
        wxApi = WXAPIFactory.createWXAPI(context, appId, true);
        wxApi.registerApp(appId);
    }

    @Override
    public void login(Context context, LoginListener listener) {
        this.listener = listener;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "thirdplatform_login";
        if (!wxApi.sendReq(req)) {
            notifyError(new Exception("WeChat auth request not sent"));
        }
    }

    /**
     * 微信的回答经应用的 WXEntryActivity 交到这里
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        wxApi.handleIntent(data, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (!(baseResp instanceof SendAuth.Resp)) {
            return;
        }
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                final String code = ((SendAuth.Resp) baseResp).code;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        fetchUserInfo(code);
                    }
                }).start();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                notifyCancel();
                break;
            default:
                notifyError(new Exception(baseResp.errStr));
                break;
        }
    }

    private void fetchUserInfo(String code) {
        try {
            String api = Constants.wechatApi();
            JSONObject token = check(getJson(api + "/sns/oauth2/access_token?appid=" + encode(appId)
                    + "&secret=" + encode(appSecret) + "&code=" + encode(code) + "&grant_type=authorization_code"));
            JSONObject user = check(getJson(api + "/sns/userinfo?access_token=" + encode(token.getString("access_token"))
                    + "&openid=" + encode(token.getString("openid"))));
            notifyComplete(new WechatUserInfo(user.optString("nickname"), user.optInt("sex"),
                    user.optString("headimgurl"), user.optString("openid"), user.optString("unionid")));
        } catch (Exception e) {
            notifyError(e);
        }
    }

    private static JSONObject check(JSONObject json) throws Exception {
        if (json.optInt("errcode") != 0) {
            throw new Exception(json.optInt("errcode") + ":" + json.optString("errmsg"));
        }
        return json;
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }

    @Override
    public void release() {
        super.release();
        wxApi.detach();
    }
}
