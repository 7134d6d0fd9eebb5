/*
 * Shows a centered reward-receive dialog and reports the user's choice. Callers use the Builder in
 * order: create() inflates the layout, sizes and centers the window, binds click handlers and
 * starts the cat background helper; then setData fills the text views, listeners are set, and
 * showDialog shows it. A receive tap calls the BonusReceiveListener and dismisses, a close tap
 * only dismisses, and both report a tracking event. Dismissal by any path runs the external
 * dismiss listener once and then releases bindings and the background helper.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.busniess.pig.utils.CatBackgroundHelper;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.walkmonkey.R;

/**
 * 领取奖励弹窗（暂用）
 */
public class BonusReceiveTmpDialog extends Dialog {


    /**
     * Private, so instances come only from Builder.create.
     */
    private BonusReceiveTmpDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 领取奖励弹窗（暂用） Builder
     */
    public static class Builder {
        private Context context;
        private BonusReceiveTmpDialog dialog;
        private BonusReceiveListener receiveListener;
        private DialogInterface.OnDismissListener dismissListener;
        private CatBackgroundHelper catBgHelper;

        private ImageView catImage;
        private ImageView catBgImage;
        private TextView contentText;
        private TextView timeText;
        private TextView coinsText;
        private TextView todayIncomeText;
        private TextView numText;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Without this call, setData and showDialog silently do nothing.
         */
        public Builder create() {
            dialog = new BonusReceiveTmpDialog(context, R.style.bottom_dialog);
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_bonus_receive_tmp, null);

            catBgImage = layout.findViewById(R.id.iv_cat_bg);
            catImage = layout.findViewById(R.id.iv_cat);
            contentText = layout.findViewById(R.id.tv_content);
            timeText = layout.findViewById(R.id.tv_time);
            coinsText = layout.findViewById(R.id.tv_coins);
            todayIncomeText = layout.findViewById(R.id.tv_today_income);
            numText = layout.findViewById(R.id.tv_num);

            // Width is the screen width minus dp_20, so a 1080 px screen with dp_20 at 60 px gives
            // 1020 px; height is fixed at dp_520.
            int width = StatusBarUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_20);
            int height = context.getResources().getDimensionPixelSize(R.dimen.dp_520);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            dialog.setContentView(layout, params);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Binding after setContentView hooks bt_receive and iv_close to onViewClicked.
            ButterKnife.bind(this, layout);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The external listener is cleared after one call so a later dismiss does not
                    // call it again; release then frees bindings and the background helper.
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialogInterface);
                        dismissListener = null;
                    }
                    release();
                }
            });
            catBgHelper = new CatBackgroundHelper();
            catBgHelper.start(catBgImage);
            return this;
        }

        /**
         * May be called before or after create, since the inner dismiss listener reads this field
         * only when dismissal happens.
         */
        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Builder setReceiveListener(BonusReceiveListener listener) {
            this.receiveListener = listener;
            return this;
        }

        /**
         * Each view is null before create, in which case its text is skipped.
         */
        public Builder setData(String time, String coins, String todayIncome, String num) {
            if (timeText != null) {
                timeText.setText(time);
            }
            if (coinsText != null) {
                coinsText.setText(coins);
            }
            if (todayIncomeText != null) {
                todayIncomeText.setText(todayIncome);
            }
            if (numText != null) {
                numText.setText(num);
            }
            return this;
        }

        @OnClick({R.id.iv_close, R.id.bt_receive})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.bt_receive:
                    // Without a receive listener the dialog stays open, but the click is still
                    // reported.
                    if (receiveListener != null) {
                        receiveListener.onConfirm();
                        dismissDialog();
                    }
                    EventTracker.report("1000075", "page", "luckycat", "", "", "click");
                    break;
                case R.id.iv_close:
                    dismissDialog();
                    EventTracker.report("1000075", "page", "luckycat", "", "", "close");

                    break;
            }
        }

        private void release() {
            ButterKnife.unbind(this);
            if (catBgHelper != null) {
                catBgHelper.release();
            }
        }

        /**
         * Exceptions from dismiss are swallowed; dialog is cleared only when dismiss returns, so
         * later calls become no-ops.
         */
        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {

            }
        }

        /**
         * Does nothing before create or after dismissDialog has cleared dialog.
         */
        public void showDialog() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {

            }
        }
    }

    public interface BonusReceiveListener {
        void onConfirm();
    }
}
