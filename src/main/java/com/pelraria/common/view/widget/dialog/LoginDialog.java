/*
 * Centered dialog for logging in or binding a phone number by SMS code; the entered values go to a
 * LoginActionListener and the caller does the network work. The Builder's bindMode picks the title
 * and button text in create(), which also binds the views. Clicks route through onViewClicked: the
 * code link validates the phone and asks the listener for a code, and the confirm button validates
 * both fields and submits. startCountdown is public and not called from requestCode, so the caller
 * starts it; dismissal hides the keyboard, cancels the countdown and unbinds.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.AppContext;
import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.lib.common.utils.PhoneUtils;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.walkmonkey.R;

public class LoginDialog extends Dialog {

    private LoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void dismiss() {
        // Hides the soft keyboard before closing when a text view (an EditText included) holds
        // focus, so it does not stay on screen.
        View view = getCurrentFocus();
        if (view instanceof TextView) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * 登录 / 绑定手机号弹窗 Builder
     */
    public static class Builder {

        private Context context;
        private LoginDialog dialog;

        @Bind(R.id.btn_sure)
        Button btn_sure;
        @Bind(R.id.edit_phone)
        EditText editPhone;
        @Bind(R.id.tv_get_identifyCode)
        TextView tvGetIdentifyCode;
        @Bind(R.id.edit_identifyCode)
        EditText editIdentifyCode;
        @Bind(R.id.iv_title)
        TextView iv_title;

        private LoginActionListener loginListener;
        private CountDownTimer countDownTimer;
        /**
         * Appended to the seconds left, so 42 becomes "42s".
         */
        private String countdownSuffix = "s";

        /**
         * True shows the bind-phone title and button text, false the login ones.
         */
        private boolean bindMode;

        public Builder(Context context, boolean bindMode) {
            this.context = context;
            this.bindMode = bindMode;
        }

        public Builder setLoginListener(LoginActionListener listener) {
            this.loginListener = listener;
            return this;
        }

        public Builder create() {

            dialog = new LoginDialog(context, R.style.InputDialog);
            View mView = LayoutInflater.from(context).inflate(R.layout.dialog_login_layout, null);
            int width = StatusBarUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.dp_20);
            int height = context.getResources().getDimensionPixelSize(R.dimen.dp_281);

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            dialog.setContentView(mView, params);
            dialog.getWindow().setGravity(Gravity.CENTER);
            ButterKnife.bind(this, mView);
            // Any dismissal path runs release, which cancels the countdown and unbinds.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    release();
                }
            });

            if (bindMode) {
                iv_title.setText("绑定手机号");
                btn_sure.setText("确认绑定");
            } else {
                iv_title.setText("登录");
                btn_sure.setText("确定");
            }

            return this;
        }


        @OnClick({R.id.iv_close, R.id.tv_get_identifyCode, R.id.btn_sure})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    dismissDialog();
                    break;
                case R.id.tv_get_identifyCode:
                    requestCode();
                    break;
                case R.id.btn_sure:
                    submit();
                    // Reported on every confirm tap, even when submit rejects the input.
                    EventTracker.report("1000003", "actclick", "luckycat", "", "", "click");
                    break;
            }
        }

        private void submit() {
            String phone = editPhone.getText().toString();
            String identifyCode = editIdentifyCode.getText().toString();
            // Phone format is checked first, so a missing code is only flagged once the phone is
            // valid.
            if (!PhoneUtils.isPhoneNumber(phone)) {
                ToastUtils.show("请输入正确的手机号");
                return;
            }

            if (TextUtils.isEmpty(identifyCode)) {
                ToastUtils.show("请输入验证码");
                return;
            }

            // Without a listener, valid input is dropped silently; the dialog stays open either
            // way.
            if (loginListener != null) {
                loginListener.onLoginSubmitted(phone, identifyCode);
            }

        }

        private void requestCode() {

            String phone = editPhone.getText().toString();
            if (!PhoneUtils.isPhoneNumber(phone)) {
                ToastUtils.show("请输入正确的手机号");
                return;
            }
            // Moves focus to the code field for the next entry; no countdown starts here.
            editIdentifyCode.requestFocus();

            if (loginListener != null) {
                loginListener.onCodeRequested(editPhone.getText().toString());
            }
        }


        /**
         * Restarts from 60 s; a running timer is cancelled first, so two timers never update the
         * link at once.
         */
        public void startCountdown() {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    // Integer division floors the remaining millis, so 59980 ms shows "59s"; the
                    // link stays disabled during the countdown.
                    long secondsLeft = l / 1000;
                    if (tvGetIdentifyCode != null) {
                        tvGetIdentifyCode.setText(secondsLeft + countdownSuffix);
                        tvGetIdentifyCode.setEnabled(false);
                    }

                }

                @Override
                public void onFinish() {
                    // Restores the get-code label from resources and re-enables the link for
                    // another request.
                    if (tvGetIdentifyCode != null) {
                        tvGetIdentifyCode.setText(AppContext.getContext().getString(R.string.get_smscode));
                        tvGetIdentifyCode.setEnabled(true);
                    }
                }
            };
            countDownTimer.start();
        }

        private void release() {
            // Cancelled before unbinding so no tick writes to views after release.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            ButterKnife.unbind(this);
        }

        /**
         * Also clears loginListener, so no submit or code request reaches the caller afterwards;
         * if dismiss throws, the exception is swallowed and the fields stay set.
         */
        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                    loginListener = null;
                }
            } catch (Exception e) {

            }
        }

        public void showDialog() {
            try {
                if (dialog != null) {
                    // A null editPhone means no bound views, so they are bound again from the
                    // dialog's own content before it shows.
                    if (editPhone == null) {
                        ButterKnife.bind(this, dialog);
                    }
                    dialog.show();
                }
            } catch (Exception e) {

            }
        }

        /**
         * Empties only the code field and keeps the phone number, for example for a retry after a
         * wrong code.
         */
        public void clearInput() {
            if (editIdentifyCode != null) {
                editIdentifyCode.setText("");
            }
        }


    }

    public interface LoginActionListener {

        void onLoginSubmitted(String phone, String identifyCode);

        void onCodeRequested(String phone);

    }
}
