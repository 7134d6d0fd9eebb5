/*
 * Shows a centered receive dialog that runs the anim_rotate animation on its background image and
 * records show and click events to EventTracker. build() creates and binds the dialog, starts the
 * animation and records the show event. A tap on tv_receive records a click, calls the optional
 * confirm listener and then dismisses. Dismissal runs onDialogDismissed, which cancels the
 * animation and unbinds the image view. dismiss() also drops the dialog and listener references,
 * so each Builder covers one showing.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.busniess.pig.bonus.ProfitCatPresenter;
import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.walkmonkey.R;

public class ProfitCatReceiveDialog extends Dialog {

    private ProfitCatReceiveDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private ProfitCatReceiveDialog dialog;
        /**
         * Called with the dialog and 0 as which when tv_receive is tapped; dismiss() clears it.
         */
        private OnClickListener confirmListener;

        ProfitCatPresenter presenter;
        Animation rotateAnimation;

        @Bind(R.id.iv_background)
        ImageView iv_background;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder build() {
            dialog = new ProfitCatReceiveDialog(context, R.style.WeslyDialog);


            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_receive_profit_cat, null);
            int width = StatusBarUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_20);
            // Width is the screen width less dp_20. Height is MATCH_PARENT rather than a fixed
            // dimension.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.setContentView(layout, params);

            Window dialogWindow = dialog.getWindow();
            // getWindow() can return null, so gravity is set only when a window exists.
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.CENTER);
            }
            ButterKnife.bind(this, layout);
            // Whatever dismisses the dialog, this routes it to onDialogDismissed.
            dialog.setOnDismissListener(dialog -> onDialogDismissed(dialog));
            rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_rotate);
            // Starts at build time on the bound view, so it is already running before show(). It
            // is kept in a field so unbindViews can cancel it.
            iv_background.startAnimation(rotateAnimation);
            // The show event is recorded on build, not on show().
            EventTracker.track("1000177",
                    "page",
                    "luckycat",
                    "",
                    "",
                    "show");
            return this;
        }

        private void onDialogDismissed(DialogInterface dialog) {
            unbindViews();
        }


        @OnClick({R.id.tv_receive})
        public void onViewClicked(View view) {
            if (view.getId() == R.id.tv_receive) {

                EventTracker.track("1000177",
                        "page",
                        "luckycat",
                        "",
                        "",
                        "click");
                // The listener runs before dismiss(), which clears both dialog and
                // confirmListener.
                if (confirmListener != null) {
                    confirmListener.onClick(dialog, 0);
                }
                dismiss();
            }
        }

        /**
         * Must be set before the tap, and it is dropped by dismiss().
         */
        public void setConfirmListener(OnClickListener confirmListener) {
            this.confirmListener = confirmListener;
        }

        /**
         * Cancels the animation before ButterKnife clears iv_background. An exception from cancel
         * is ignored so that unbinding still happens.
         */
        private void unbindViews() {
            presenter = null;
            try {
                if (rotateAnimation != null) {
                    rotateAnimation.cancel();
                    rotateAnimation = null;
                }
            } catch (Exception e) {

            }
            ButterKnife.unbind(this);
        }

        /**
         * Clears dialog and confirmListener, so a second call finds both null and does nothing.
         * Exceptions are swallowed.
         */
        public void dismiss() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
                if (confirmListener != null) {
                    confirmListener = null;
                }
            } catch (Exception e) {
            }
        }


        /**
         * Does nothing after dismiss(), since dialog is then null.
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
