/*
 * Shows a centered, fixed-size description dialog and reports to EventTracker when it is built and
 * how it is closed. build() creates, sizes and binds the dialog and records a show event. A tap on
 * either clickable view dismisses the dialog and records a second event whose last argument is
 * close or click. Dismissal unbinds the click handlers, and dismiss() drops the Builder's only
 * reference to the dialog.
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

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.walkmonkey.R;

public class ProfitCatQuestDescDialog extends Dialog {

    private ProfitCatQuestDescDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private ProfitCatQuestDescDialog dialog;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder build() {
            dialog = new ProfitCatQuestDescDialog(context, R.style.WeslyDialog);


            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_profit_cat_quest_desc, null);
            // Width is the screen width less dp_20, and height comes from the dp_352 dimension.
            int wight = StatusBarUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_20);
            int height = context.getResources().getDimensionPixelSize(R.dimen.dp_352);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(wight, height);
            dialog.setContentView(layout, params);
            Window window = dialog.getWindow();
            window.setGravity(Gravity.CENTER);

            // This bind only wires the two click handlers; the Builder has no bound view fields.
            ButterKnife.bind(this, layout);
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    unbindViews();
                }
            });

            // The show event is recorded in build(), not in show(), so building without showing
            // still records it and a second show() does not.
            EventTracker.track("1000176",
                    "page",
                    "luckycat",
                    "",
                    "",
                    "show");

            return this;
        }

        @OnClick({R.id.iv_close, R.id.tv_know})
        public void onViewClicked(View view) {
            // Stays null for any id the switch does not list, which skips tracking.
            String action = null;
            switch (view.getId()) {
                case R.id.iv_close:
                    action = "close";
                    dismiss();
                    break;
                case R.id.tv_know:
                    dismiss();
                    action = "click";
                    break;
            }
            // Uses the same event id and arguments as the show event; only the last argument
            // changes, to the action.
            if (action != null) {
                EventTracker.track("1000176",
                        "page",
                        "luckycat",
                        "",
                        "",
                        action);
            }
        }

        private void unbindViews() {
            ButterKnife.unbind(this);
        }

        /**
         * dialog is set to null after dismissing, so later calls do nothing. Exceptions are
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
         * Does nothing once dismiss() has run, because dialog is then null; showing again needs a
         * new build().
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
