package com.sh.sdk.shareinstall.util;

import android.text.TextUtils;

/**
 * 运营商类型比较
 */
public class OperatorMatcher {

    public static boolean matches(String operatorType, String expected) {
        return TextUtils.equals(operatorType, expected);
    }
}
