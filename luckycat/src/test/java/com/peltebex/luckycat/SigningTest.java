package com.peltebex.luckycat;

import com.gx.easttv.core_framework.net.okhttputils.OkHttpConfig;
import com.gx.easttv.core_framework.net.okhttputils.model.HttpParams;
import com.peltebex.luckycat.common.net.ApiUrls;
import com.peltebex.luckycat.common.net.callback.JsonCallbackCtx;
import com.peltebex.luckycat.serverbean.ServerCloudControl;
import com.peltebex.luckycat.serverbean.ServerUserBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import okhttp3.Call;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * JsonCallbackCtx against the stand-in: a user URL is signed in mode 1 (bp/sign), a forced mode 2
 * request as data/sign; the server checks each sign and answers encrypted, and the app decodes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's sandbox (with StartApp): the app keeps process-wide state other tests change
public class SigningTest {
    @BeforeClass
    public static void standIn() {
        StandIn.server.port();
    }

    /** Collects what a JsonCallbackCtx is given. */
    static class Result<T> extends JsonCallbackCtx<T> {
        T data;
        String error;

        @Override
        public void onSuccess(T data, Call call, Response response) {
            this.data = data;
        }

        @Override
        public void onError(String code, String msg, Call call, Response response, Exception e) {
            error = code + " " + msg;
        }
    }

    @Test
    public void userUrlsAreSignedAsBpAndTheEncryptedAnswerIsDecoded() {
        StartMainScreenTest.startMain();
        int signed = StandIn.logged("signed request checked");
        HttpParams params = new HttpParams();
        params.put("smdeviceid", "signing-test-device");
        final Result<ServerUserBean> result = new Result<ServerUserBean>() {
        };
        OkHttpConfig.<ServerUserBean>post(ApiUrls.deviceLoginUrl).params(params).execute(result);
        assertTrue(StandIn.await(() -> result.data != null || result.error != null));
        assertEquals(null, result.error);
        assertEquals(0, result.data.code);
        assertNotNull(result.data.data.accid);
        assertTrue(StandIn.logged("device login signing-test-device") == 1);
        assertTrue(StandIn.logged("signed request checked") > signed);
    }

    @Test
    public void forcedMode2IsSignedAsDataAndDecoded() {
        StartMainScreenTest.startMain();
        int signed = StandIn.logged("signed request checked");
        final Result<ServerCloudControl> result = new Result<ServerCloudControl>() {
        };
        OkHttpConfig.<ServerCloudControl>post(ApiUrls.getTimeUrl).params(new HttpParams()).execute(result.setForceType2(true));
        assertTrue(StandIn.await(() -> result.data != null || result.error != null));
        assertEquals(null, result.error);
        assertTrue(Long.parseLong(result.data.time) > 0);
        assertNotNull(result.data.position);
        assertTrue(StandIn.logged("signed request checked") > signed);
    }
}
