package com.pelraria.busniess.pig.presenter;

import android.app.Activity;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.pig.data.PigApi;
import com.pelraria.common.view.widget.dialog.ShareDialog;

import net.jalvavan.easttv.thirdplatform.ThirdPlatform;
import net.jalvavan.easttv.thirdplatform.share.ASharePlatform;
import net.jalvavan.easttv.thirdplatform.share.exception.ShareException;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareMultiMessage;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareTxtObject;
import net.jalvavan.easttv.thirdplatform.share.shareobj.ShareWebPageObject;

/**
 * The invite share sheet: loads the invite link from the server and shows ShareDialog; WeChat is its first
 * button, QQ its second, both shared through the share library. The sheet's events go to the
 * ShareListener/ShareCallback, the share's result to the InviteListener (under every caller's names of it;
 * each caller overrides its own).
 */
public class SharePresenter {

    public void invite(Activity activity, InviteListener listener) {
        invite(activity, listener, null);
    }

    public void invite(Activity activity, InviteListener listener, ShareListener shareListener) {
        open(activity, listener, shareListener);
    }

    public void share(BaseActivity activity, InviteListener listener) {
        share(activity, listener, null);
    }

    public void share(BaseActivity activity, InviteListener listener, ShareCallback callback) {
        open(activity, listener, callback == null ? null : new ShareListener() {
            @Override
            public void onShow() {
                callback.onShow();
            }

            @Override
            public void onFirstButtonClick() {
                callback.onFirstClick();
            }

            @Override
            public void onSecondButtonClick() {
                callback.onSecondClick();
            }

            @Override
            public void onClose() {
                callback.onClose();
            }
        });
    }

    private void open(Activity activity, InviteListener listener, ShareListener shareListener) {
        final InviteListener result = listener != null ? listener : new InviteListener() {
        };
        final ShareListener events = shareListener != null ? shareListener : new ShareListener() {
        };
        PigApi.get("share/info", Answer.class, answer -> {
            if (activity.isFinishing()) {
                return;
            }
            if (answer == null || answer.data == null) {
                result.fail("网络异常，请稍后再试");
                return;
            }
            new ShareDialog.Builder(activity).build()
                    .setWechatListener((dialog, which) -> {
                        events.onFirstButtonClick();
                        send(activity, ASharePlatform.WECHAT, answer.data, result);
                    })
                    .setQqListener((dialog, which) -> {
                        events.onSecondButtonClick();
                        send(activity, ASharePlatform.QQ, answer.data, result);
                    })
                    .setCloseListener(dialog -> events.onClose())
                    .show();
            events.onShow();
        });
    }

    /**
     * Shares the invite page through the share library to WeChat or QQ.
     */
    private static void send(Activity activity, int platform, Invite invite, InviteListener result) {
        ShareMultiMessage message = new ShareMultiMessage();
        message.txtObject = new ShareTxtObject();
        message.txtObject.title = invite.title;
        message.txtObject.description = invite.desc;
        message.webPageObject = new ShareWebPageObject();
        message.webPageObject.url = invite.url;
        ThirdPlatform.share(activity, platform, message, new net.jalvavan.easttv.thirdplatform.share.ShareListener() {
            @Override
            public void onShareStart() {
            }

            @Override
            public void onShareSuccess() {
                result.succeed(invite.url);
            }

            @Override
            public void onShareCancel() {
            }

            @Override
            public void onShareFail(ShareException e) {
                result.fail(e.getMessage());
            }
        });
    }

    /** The share's result under each caller's names. */
    public interface InviteListener {
        default void onSuccess() {
        }

        default void onFailure(String message) {
        }

        default void onInviteSuccess() {
        }

        default void onInviteFailure(String message) {
        }

        default void onSuccess(String url) {
        }

        default void onFailed() {
        }

        default void onInviteError(String message) {
        }

        default void succeed(String url) {
            onSuccess();
            onInviteSuccess();
            onSuccess(url);
        }

        default void fail(String message) {
            onFailure(message);
            onInviteFailure(message);
            onFailed();
            onInviteError(message);
        }
    }

    public interface ShareListener {
        default void onShow() {
        }

        default void onFirstButtonClick() {
        }

        default void onSecondButtonClick() {
        }

        default void onClose() {
        }
    }

    public interface ShareCallback {
        default void onShow() {
        }

        default void onFirstClick() {
        }

        default void onSecondClick() {
        }

        default void onClose() {
        }
    }

    static class Answer {
        Invite data;
    }

    static class Invite {
        String title;
        String desc;
        String url;
    }
}
