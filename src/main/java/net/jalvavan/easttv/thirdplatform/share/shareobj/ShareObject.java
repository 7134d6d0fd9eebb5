package net.jalvavan.easttv.thirdplatform.share.shareobj;

import android.text.TextUtils;

/**
 * 分享对象的基类和文本判断
 */
public class ShareObject {

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isEmptyText(String s) {
        return TextUtils.isEmpty(s);
    }

    /**
     * null 或只有空白
     */
    public static boolean isBlankText(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 不能用作路径或链接：null 或只有空白
     */
    public static boolean isInvalid(String s) {
        return isBlankText(s);
    }
}
