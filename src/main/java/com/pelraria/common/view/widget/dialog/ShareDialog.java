/*
 * Shows a full-width share sheet at the bottom of the screen over a dimmed background, with a
 * preview image and three tap targets: tv_wechat, tv_qq and iv_close. The caller calls build(),
 * sets the preview from a Base64 string or a Bitmap and registers listeners. A tap on any target
 * calls its listener, if one is set, and then dismisses the sheet. Dismissal runs
 * onDialogDismissed, which calls the dismiss listener once, unbinds the preview and releases the
 * context, the qq and wechat listeners and the dialog.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

public class ShareDialog extends Dialog {
    private ShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        @Bind(R.id.iv_pre)
        ImageView iv_pre;

        private Context context;
        private ShareDialog dialog;
        private DialogInterface.OnDismissListener dismissListener;
        /**
         * Called only for a tap on iv_close. dismissListener, by contrast, runs on every
         * dismissal.
         */
        private DialogInterface.OnDismissListener closeListener;
        private DialogInterface.OnClickListener qqListener;
        private DialogInterface.OnClickListener wechatListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder build() {
            dialog = new ShareDialog(context, R.style.WeslyDialog);
            dialog.setCancelable(true);

            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
            // Full screen width and MATCH_PARENT height, with no margin.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(StatusBarUtils.getScreenWidth(context), ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setContentView(layout, params);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // 0 would leave the content behind undimmed and 1 would make it fully dark.
            // FLAG_DIM_BEHIND is what makes the window apply this amount.
            lp.dimAmount = 0.8f;
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.setGravity(Gravity.BOTTOM); //此处可以设置dialog显示的位置

            ButterKnife.bind(this, layout);
            dialog.setOnDismissListener(dialog -> onDialogDismissed(dialog));
            return this;
        }

        /**
         * Runs on every dismissal: close tap, share tap, back key or outside touch.
         */
        private void onDialogDismissed(DialogInterface dialog) {
            if (dismissListener != null) {
                dismissListener.onDismiss(dialog);
                // Cleared after the call, so the caller's listener fires at most once.
                dismissListener = null;
            }
            unbindViews();
            Builder.this.context = null;
            Builder.this.qqListener = null;
            Builder.this.wechatListener = null;
            // With dialog set to null, later show() and dismiss() calls do nothing.
            Builder.this.dialog = null;
        }

        public Builder setImageBase64(String base64) {
            // Base64.decode throws IllegalArgumentException on malformed input before the image
            // loader is reached.
            byte[] decode = Base64.decode(base64, Base64.DEFAULT);
            ImageLoader.load(context, iv_pre, decode);
            return this;
        }

        public Builder setImageBitmap(Bitmap bitmap) {
            // Needs build() first. After dismissal iv_pre is null and this throws
            // NullPointerException.
            iv_pre.setImageBitmap(bitmap);
            return this;
        }

        @OnClick({R.id.tv_wechat, R.id.tv_qq, R.id.iv_close})
        public void onViewClicked(View view) {
            // Every branch ends in the dismiss() at the bottom, so a share tap also closes the
            // sheet. Share listeners receive the dialog and 0 as which.
            switch (view.getId()) {
                case R.id.tv_wechat:
                    if (wechatListener != null) {
                        wechatListener.onClick(dialog, 0);
                    }
                    break;
                case R.id.tv_qq:
                    if (qqListener != null) {
                        qqListener.onClick(dialog, 0);
                    }
                    break;
                case R.id.iv_close:
                    // On close, dismiss() runs before closeListener, which is cleared after its
                    // call so it fires at most once.
                    dismiss();
                    if (closeListener != null) {
                        closeListener.onDismiss(dialog);
                        closeListener = null;
                    }
                    break;

            }
            // For the close branch, dialog is already null here, so this call does nothing.
            dismiss();
        }

        private void unbindViews() {
            ButterKnife.unbind(this);
        }

        public Builder setDismissListener(DialogInterface.OnDismissListener l) {
            this.dismissListener = l;
            return this;
        }

        public Builder setCloseListener(DialogInterface.OnDismissListener l) {
            this.closeListener = l;
            return this;
        }

        public Builder setQqListener(DialogInterface.OnClickListener qqListener) {
            this.qqListener = qqListener;
            return this;
        }

        public Builder setWechatListener(DialogInterface.OnClickListener wechatListener) {
            this.wechatListener = wechatListener;
            return this;
        }

        /**
         * dialog is set to null after dismissing, so repeat calls do nothing. Exceptions are
         * swallowed.
         */
        public void dismiss() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        /**
         * Does nothing once dismissal has set dialog to null.
         */
        public void show() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }
    }
}
