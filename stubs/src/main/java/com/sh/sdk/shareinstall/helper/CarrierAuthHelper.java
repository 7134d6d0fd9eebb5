package com.sh.sdk.shareinstall.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.sh.sdk.shareinstall.listener.AvoidPwdLoginListener;
import com.sh.sdk.shareinstall.listener.IAvoidPwdInstance;
import com.sh.sdk.shareinstall.listener.PreGetNumberListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Stand-in for a carrier's one-key-login gateway, not the real carrier SDK: the carrier helpers
 * ({@link CmccAuthHelper}, {@link UnicomAuthHelper}, {@link TelecomAuthHelper}) differ only in their
 * operator. A pre-fetch tells the gateway (the stand-in server's /carrier, at the address the
 * setting standin.server gives) the SIM's number, as the carrier's network would see it, and gets
 * the masked number; a login then gets a one-use token for that number, which the app's server
 * checks. No authorisation page is shown. Results come on the main thread.
 */
public abstract class CarrierAuthHelper implements IAvoidPwdInstance {

    /** ShareInstall's operator codes: "2" China Mobile, "3" China Unicom, "1" China Telecom. */
    private final String operatorType;
    private Context context;
    private String appId;
    private PreGetNumberListener preGetNumberListener;
    private AvoidPwdLoginListener loginListener;
    private volatile String number;
    private volatile String securityPhone;

    CarrierAuthHelper(String operatorType) {
        this.operatorType = operatorType;
    }

    void setUp(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public void setAvoidPwdLoginListener(AvoidPwdLoginListener listener) {
        loginListener = listener;
    }

    @Override
    public void setPreGetNumberListener(PreGetNumberListener listener) {
        preGetNumberListener = listener;
    }

    @Override
    public boolean isPreGetNumberSuccess() {
        return securityPhone != null;
    }

    /** The operator of the SIM, in ShareInstall's codes, "-1" for none or another. */
    public String getOperatorType() {
        String operator = telephony().getSimOperator();
        if (operator == null) {
            return "-1";
        }
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
                return "2";
            case "46001":
            case "46006":
            case "46009":
                return "3";
            case "46003":
            case "46005":
            case "46011":
                return "1";
            default:
                return "-1";
        }
    }

    @Override
    public void preGetNumber(boolean force) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error;
                try {
                    String line = telephony().getLine1Number();
                    JSONObject answer = operatorType.equals(getOperatorType())
                            ? call("preGetNumber", line) : new JSONObject().put("msg", "SIM not on this operator's network");
                    if ("0".equals(answer.optString("code"))) {
                        number = line;
                        securityPhone = answer.getString("securityphone");
                        onPreGetNumber(answer.optLong("expires"));
                        post(true, securityPhone);
                        return;
                    }
                    error = answer.optString("msg");
                } catch (Exception e) {
                    error = String.valueOf(e);
                }
                securityPhone = null;
                post(false, error);
            }
        }).start();
    }

    /** A pre-fetch has succeeded; its number is valid for the given time. */
    void onPreGetNumber(long validMillis) {
    }

    @Override
    public void avoidPwdLogin(Activity activity) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    answer = call("token", number);
                } catch (Exception e) {
                    answer = new JSONObject();
                }
                final JSONObject result = answer;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (loginListener == null) {
                            return;
                        }
                        if ("0".equals(result.optString("code"))) {
                            loginListener.onGetLoginTokenSuccess(operatorType, result.optString("token"), securityPhone);
                        } else {
                            loginListener.onGetLoginTokenFaild(operatorType, result.optString("code", "1003"), result.optString("msg", "gateway not reached"));
                        }
                    }
                });
            }
        }).start();
    }

    private TelephonyManager telephony() {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private void post(final boolean success, final String message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PreGetNumberListener listener = preGetNumberListener;
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.onPreGetNumberSuccess(message);
                } else {
                    listener.onPreGetNumberError(message);
                }
            }
        });
    }

    private JSONObject call(String path, String line) throws Exception {
        String url = System.getProperty("standin.server", "http://127.0.0.1:18080") + "/carrier/" + path
                + "?operator=" + operatorType + "&appid=" + URLEncoder.encode(String.valueOf(appId), "UTF-8")
                + "&number=" + URLEncoder.encode(line == null ? "" : line, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }
}
