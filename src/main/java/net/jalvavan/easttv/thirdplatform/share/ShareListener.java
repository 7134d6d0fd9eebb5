package net.jalvavan.easttv.thirdplatform.share;

import com.tencent.tauth.IUiListener;

import net.jalvavan.easttv.thirdplatform.share.exception.ShareException;

/**
 * 分享回调，也作为 QQ SDK 的回调使用
 */
public abstract class ShareListener implements IUiListener {

    public abstract void onShareStart();

    public abstract void onShareSuccess();

    public abstract void onShareCancel();

    public abstract void onShareFail(ShareException e);

    @Override
    public void onComplete(Object response) {
        onShareSuccess();
    }

    @Override
    public void onError(int code, String message) {
        onShareFail(new ShareException(message));
    }

    @Override
    public void onCancel() {
        onShareCancel();
    }
}
