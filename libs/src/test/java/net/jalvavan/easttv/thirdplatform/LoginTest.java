package net.jalvavan.easttv.thirdplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;

import net.jalvavan.easttv.thirdplatform.login.LoginListener;
import net.jalvavan.easttv.thirdplatform.login.LoginResult;
import net.jalvavan.easttv.thirdplatform.login.bean.UserInfo;
import net.jalvavan.easttv.thirdplatform.login.bean.WechatUserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stubs.server.SignInRoutes;
import stubs.server.StandInServer;

/**
 * WeChat and QQ login through {@link ThirdPlatform#login}, against the stand-in sign-in services.
 * The WeChat app is played by {@link FakeWeChat} and the test (it signs the user in at the stand-in
 * and answers with the code), the QQ app by the test (it answers the login request intent).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FakeWeChat.class, instrumentedPackages = "com.tencent.mm.opensdk.openapi")
public class LoginTest {

    private StandInServer server;
    private Activity activity;
    private final List<Object> results = new ArrayList<>();
    private final LoginListener listener = new LoginListener() {
        @Override
        public void onComplete(LoginResult result) {
            results.add(result.getUserInfo());
        }

        @Override
        public void onError(Exception e) {
            results.add(e);
        }

        @Override
        public void onCancel() {
            results.add("cancel");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        System.setProperty("standin.server", "http://127.0.0.1:" + server.port());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FakeWeChat.reset();
        PlatformConfig.getInstance().setQqAppId("1101").setWxAppId("wx-test").setWxAppSecret("wx-secret");
    }

    @After
    public void tearDown() {
        ThirdPlatform.reset();
        server.stop();
    }

    @Test
    public void weChatLoginTurnsTheAuthCodeIntoTheUsersProfile() throws Exception {
        ThirdPlatform.login(activity, 2, listener);

        SendAuth.Req req = (SendAuth.Req) FakeWeChat.sent.get(0);
        assertEquals("snsapi_userinfo", req.scope);
        String code = SignInRoutes.weChatCode("wx-test", "wx-openid", "Alice", 2, "http://img/alice.png", "union-1");
        ThirdPlatform.onActivityResult(0, Activity.RESULT_OK, weChatAnswer(BaseResp.ErrCode.ERR_OK, code));

        WechatUserInfo user = (WechatUserInfo) await();
        assertEquals("Alice", user.getNickName());
        assertEquals(2, user.getGender());
        assertEquals("http://img/alice.png", user.getAvatarUrl());
        assertEquals("wx-openid", user.getOpenId());
        assertEquals("union-1", user.getUnionId());
    }

    @Test
    public void weChatCancelCancelsAndACodeUsedTwiceFails() throws Exception {
        ThirdPlatform.login(activity, 2, listener);
        ThirdPlatform.onActivityResult(0, Activity.RESULT_OK, weChatAnswer(BaseResp.ErrCode.ERR_USER_CANCEL, null));
        assertEquals("cancel", results.remove(0));

        String code = SignInRoutes.weChatCode("wx-test", "wx-openid", "Alice", 2, "", "union-1");
        ThirdPlatform.onActivityResult(0, Activity.RESULT_OK, weChatAnswer(BaseResp.ErrCode.ERR_OK, code));
        assertTrue(await() instanceof UserInfo);
        results.clear();
        ThirdPlatform.onActivityResult(0, Activity.RESULT_OK, weChatAnswer(BaseResp.ErrCode.ERR_OK, code));
        assertTrue(((Exception) await()).getMessage().startsWith("40029"));
    }

    @Test
    public void aPlatformIsAvailableOnlyWithItsAppInstalled() {
        FakeWeChat.installed = false;
        assertFalse(ThirdPlatformUtils.isPlatformAvailable(2, activity));
        assertFalse(ThirdPlatformUtils.isPlatformAvailable(1, activity));

        FakeWeChat.installed = true;
        PackageInfo qq = new PackageInfo();
        qq.packageName = Tencent.QQ_PACKAGE;
        shadowOf(activity.getPackageManager()).installPackage(qq);
        assertTrue(ThirdPlatformUtils.isPlatformAvailable(2, activity));
        assertTrue(ThirdPlatformUtils.isPlatformAvailable(1, activity));
    }

    @Test
    public void qqLoginFetchesTheProfileWithTheTokenQqGave() throws Exception {
        ThirdPlatform.login(activity, 1, listener);

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Tencent.QQ_PACKAGE, request.intent.getComponent().getPackageName());
        assertEquals("login", request.intent.getStringExtra(Tencent.KEY_ACTION));
        String token = SignInRoutes.qqToken("1101", "qq-openid", "Bob", "男", "http://img/bob.png");
        ThirdPlatform.onActivityResult(request.requestCode, Activity.RESULT_OK, qqAnswer(token));

        UserInfo user = (UserInfo) await();
        assertEquals("Bob", user.getNickName());
        assertEquals(1, user.getGender());
        assertEquals("http://img/bob.png", user.getAvatarUrl());
        assertEquals("qq-openid", user.getOpenId());
    }

    @Test
    public void qqLoginWithATokenQqNeverGaveFails() throws Exception {
        ThirdPlatform.login(activity, 1, listener);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();

        ThirdPlatform.onActivityResult(request.requestCode, Activity.RESULT_OK, qqAnswer("forged"));

        assertTrue(((Exception) await()).getMessage().startsWith("100016"));
    }

    private Object await() throws Exception {
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, results.size());
        return results.get(0);
    }

    private static Intent weChatAnswer(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        return new Intent().putExtras(bundle);
    }

    private static Intent qqAnswer(String token) throws Exception {
        JSONObject response = new JSONObject().put("openid", "qq-openid").put("access_token", token).put("expires_in", 7776000);
        return new Intent().putExtra(Tencent.KEY_RESULT, "complete").putExtra(Tencent.KEY_RESPONSE, response.toString());
    }
}
