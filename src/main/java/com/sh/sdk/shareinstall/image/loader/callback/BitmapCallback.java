package com.sh.sdk.shareinstall.image.loader.callback;

import android.graphics.Bitmap;

/**
 * 图片加载结果
 */
public interface BitmapCallback {

    void onSuccess(Bitmap bitmap);

    void onError(int errcode, String errinfo);
}
