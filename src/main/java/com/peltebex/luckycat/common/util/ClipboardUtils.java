/*
 * Wraps the system ClipboardManager to write, read and clear plain text, and adds a string check
 * for base64 image data URIs. The read methods catch every exception and fall back to "" or to an
 * empty or partial list instead of throwing.
 */
package com.peltebex.luckycat.common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.lang.StringUtils;
import com.melrivik.core.common.util.AppUtils;

import java.util.ArrayList;

public class ClipboardUtils {

    /**
     * The label parameter is the text placed on the clipboard, while the clip's own label is the
     * fixed string "text". A null context or empty text does nothing.
     */
    public static void copyText(Context context, String label) {
        if (AppUtils.isNull(context) || TextUtils.isEmpty(label)) {
            return;
        }
        //获取剪切板管理器
        ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        //创建一个新的文本clip对象
        ClipData myClip = ClipData.newPlainText("text", label);
        //把clip对象放在剪贴板中
        myClipboard.setPrimaryClip(myClip);
    }

    /**
     * Returns the first item's text. It returns "" when the clipboard is empty, the context is
     * null or the first item has no text, because the resulting NullPointerException is caught.
     */
    public static String getClipboardText(Context context) {
        try {
            //获取剪切板管理器
            ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            //获取剪切板中的内容
            ClipData clipData = myClipboard.getPrimaryClip();
            if (!AppUtils.isNull(clipData) && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (!AppUtils.isNull(item)) {
                    return item.getText().toString();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static ArrayList<String> getClipboardTextList(Context context) {
        ArrayList<String> ret = new ArrayList<String>();
        try {
            //获取剪切板管理器
            ClipboardManager myClipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            //获取剪切板中的内容
            ClipData clipData = myClipboard.getPrimaryClip();
            // A null clip throws here, and the empty list is returned. A failure mid-loop returns
            // the texts gathered so far.
            int count = clipData.getItemCount();
            for (int i = 0; i < count; i++) {
                ClipData.Item item = clipData.getItemAt(i);
                ret.add(item.getText().toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static void clearClipboard(Context context) {
        if (AppUtils.isNull(context)) {
            return;
        }
        try {
            // 清除剪切板
            ClipboardManager cm = (ClipboardManager) context.getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (!AppUtils.isNull(cm)) {
                // The clipboard is cleared by setting an empty plain-text clip in place of the
                // current one.
                cm.setPrimaryClip(ClipData.newPlainText(null, ""));
            }
        } catch (Exception e) {
            Logger.e(e);
        }

    }

    /**
     * 判断是否是base64的图片数据
     */
    public static boolean isBase64ImageData(String data) {
        // Example: "data:image/png;base64,AAAA" passes both checks, while
        // "data:text/plain;base64,AAAA" fails the prefix check.
        if (AppUtils.isEmptyText(data)) {
            return false;
        }
        return StringUtils.startsWith(data, "data:image/")
                && StringUtils.contains(data, ";base64,");
    }
}
