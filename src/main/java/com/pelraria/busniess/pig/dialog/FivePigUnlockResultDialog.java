/*
 * Builds a dimmed, centered result dialog showing a title image, a pig image and an animated glow
 * image, with a confirm button the caller can hook. create() inflates the layout, loads the three
 * images, sizes the window, registers the dismiss cleanup and starts the glow animation, so it
 * must precede setConfirmListener and show(). On dismissal the animation is cancelled and the
 * Builder drops its dialog and context, so each Builder serves one dialog.
 */
package com.pelraria.busniess.pig.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;

import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

/**
 * 五猪解锁结果dialog
 *
 */

public class FivePigUnlockResultDialog extends Dialog {

    /**
     * The constructor is private, so Builder.create() is the only way to get an instance.
     */
    private FivePigUnlockResultDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;
        private FivePigUnlockResultDialog dialog;
        private DialogInterface.OnDismissListener dismissListener;
        private Button confirmButton;
        private ImageView glowView;
        /**
         * The animation is kept in a field so the dismiss handler can cancel it.
         */
        private Animation animation;
        private ImageView pigView;
        private ImageView titleView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder create() {
            dialog = new FivePigUnlockResultDialog(context, R.style.WeslyDialog);
            dialog.setCancelable(true);

            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_five_pig_result, null);
            confirmButton = contentView.findViewById(R.id.btn_sure);
            glowView = contentView.findViewById(R.id.iv_pig_faguang);
            pigView = contentView.findViewById(R.id.iv_pig);
            titleView = contentView.findViewById(R.id.iv_title);

            // Each image load casts the context to Activity, so the Builder must be created with
            // one.
            ImageLoader.loadImageRes((Activity) context, titleView,
                    R.drawable.icon_dialog_cat_title);
            ImageLoader.loadImageRes((Activity) context, glowView,
                    R.drawable.bg_faguang_cat);
            ImageLoader.loadImageRes((Activity) context, pigView,
                    R.drawable.icon_global_cat);

            //宽度固定
            int width = StatusBarUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_40);
            //自适应高度
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Width is the screen width minus dp_40. For example, a 1080 px screen with dp_40 at
            // 120 px gives 960 px, and the height wraps the content.
            dialog.setContentView(contentView, params);

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // This takes effect together with FLAG_DIM_BEHIND, added two lines below.
            layoutParams.dimAmount = 0.8f;
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialogWindow.setGravity(Gravity.CENTER);

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                        dismissListener = null;
                    }
                    // Cancels the glow animation so it does not keep running once the dialog is
                    // gone.
                    if (animation != null) {
                        animation.cancel();
                        animation = null;
                    }
                    Builder.this.dialog = null;
                    // After this the Builder has no context, so create() cannot build another
                    // dialog and a new Builder is needed.
                    context = null;
                }
            });

            // Loading and starting the animation are wrapped so that a failure there still leaves
            // a usable dialog, only without the glow motion.
            try {
                animation = AnimationUtils.loadAnimation(context, R.anim.img_animation);
                LinearInterpolator lin = new LinearInterpolator();
                // The linear interpolator replaces any interpolator from the animation resource,
                // so the glow runs at a constant rate.
                animation.setInterpolator(lin);
                glowView.startAnimation(animation);
            } catch (Exception e) {
            }

            return this;
        }

        /**
         * Relies on confirmButton being assigned in create(), so create() must be called first.
         */
        public Builder setConfirmListener(View.OnClickListener listener) {
            confirmButton.setOnClickListener(listener);
            return this;
        }

        /**
         * dialog is nulled only after a showing dialog is dismissed. Any exception from dismissing
         * is caught and ignored.
         */
        public void dismiss() {
            try {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        /**
         * Does nothing while dialog is null, that is before create() or after dismissal.
         * Exceptions from showing are caught and ignored.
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
