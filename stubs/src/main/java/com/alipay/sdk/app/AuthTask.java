package com.alipay.sdk.app;

import android.app.Activity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's AuthTask, not the real SDK (a sign-in service): it shows no Alipay
 * page; it hands the auth info to the stand-in server (/alipay/auth, at the address the setting
 * standin.server gives), which answers the auth code for it, and returns it as the SDK does
 * (resultStatus, result "...&auth_code=...", memo). Blocking: call it off the main thread.
 */
public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean isShowLoading) {
        Map<String, String> answer = new HashMap<>();
        try {
            URL url = new URL(System.getProperty("standin.server", "http://127.0.0.1:18080") + "/alipay/auth");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("auth_info=" + URLEncoder.encode(authInfo, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            answer.put("resultStatus", "9000");
            answer.put("result", "success=true&result_code=200&auth_code=" + body.toString("UTF-8").trim());
        } catch (Exception e) {
            answer.put("resultStatus", "6002");
            answer.put("result", "");
        }
        answer.put("memo", "");
        return answer;
    }
}
