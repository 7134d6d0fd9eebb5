/*
 * Builds and shows a dimmed, centered dialog whose background image keeps a fixed 330:494
 * width-to-height ratio at near screen width, with an unlock button the caller can hook. The
 * Builder must be used in order: create() inflates the layout and finds the views, and only then
 * can setUnlockListener and show() run. When the dialog is dismissed, the Builder drops its dialog
 * and context, so each Builder serves a single dialog.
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
import android.widget.Button;
import android.widget.ImageView;

import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

/**
 * 五猪说明dialog
 *
 */

public class FivePigDialog extends Dialog {
    /**
     * The constructor is private, so instances come only from Builder.create().
     */
    private FivePigDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private Context context;
        private FivePigDialog dialog;
        private DialogInterface.OnDismissListener dismissListener;
        private Button unlockButton;
        private ImageView backgroundView;

        public Builder(Context context) {
            this.context = context;
        }

         /**
          * create() has to run before setUnlockListener, which uses the button looked up here.
          */
         public Builder create() {
            dialog = new FivePigDialog(context, R.style.WeslyDialog);
            dialog.setCancelable(true);

            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_five_pig, null);
            unlockButton = contentView.findViewById(R.id.btn_unlock);
            backgroundView = contentView.findViewById(R.id.iv_bg);

            //宽度
            int width = StatusBarUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_40);
            ViewGroup.LayoutParams params = backgroundView.getLayoutParams();
            params.width = width;
            // Height follows the 330:494 ratio using integer division. For example, a 960 px width
            // gives 960 * 494 / 330 = 1437 px.
            params.height = (width * 494 / 330);
            backgroundView.setLayoutParams(params);

            // The context is cast to Activity here, so the Builder needs an Activity.
            ImageLoader.loadImageRes((Activity) context, backgroundView,
                    R.drawable.bg_five_cat_dialog);

            //自适应高度
            params = new ViewGroup.LayoutParams(width,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The window takes the same width as the image and wraps its content vertically.
            dialog.setContentView(contentView, params);

            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            // dimAmount only takes effect with FLAG_DIM_BEHIND, which is added just after.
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
                    // Clearing these turns later show() and dismiss() calls into no-ops and stops
                    // the Builder from holding the Activity.
                    Builder.this.dialog = null;
                    context = null;
                }
            });
            return this;
        }

        public Builder setUnlockListener(View.OnClickListener listener) {
            unlockButton.setOnClickListener(listener);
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
         * Does nothing before create() or after dismissal, since dialog is null then. Exceptions
         * from showing are caught and ignored.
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
