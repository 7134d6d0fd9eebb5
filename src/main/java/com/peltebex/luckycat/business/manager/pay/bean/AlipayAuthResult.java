package com.peltebex.luckycat.business.manager.pay.bean;

import java.util.Map;

/**
 * The Alipay auth answer: resultStatus "9000" and a result of key=value pairs that holds auth_code.
 */
public class AlipayAuthResult {
    private final String resultStatus;
    private String authCode;

    public AlipayAuthResult(Map<String, String> raw) {
        resultStatus = raw == null ? null : raw.get("resultStatus");
        String result = raw == null ? null : raw.get("result");
        if (result != null) {
            for (String pair : result.split("&")) {
                if (pair.startsWith("auth_code=")) {
                    authCode = pair.substring("auth_code=".length());
                }
            }
        }
    }

    public boolean isSuccess() {
        return "9000".equals(resultStatus) && authCode != null && !authCode.isEmpty();
    }

    public String getAuthCode() {
        return authCode;
    }
}
