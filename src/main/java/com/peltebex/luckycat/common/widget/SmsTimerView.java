/*
 * Provides a verification-code button that locks itself for a 60 second countdown after a
 * permitted click. The FrameLayout wraps one TextView built in code; setEnabled drives its colour,
 * label and any running timer, and the counting flag keeps a second countdown from starting. A
 * click starts the countdown only when an SmsSendAdapter is set and its canSend returns true, and
 * onSend is called when the countdown finishes.
 */
package com.peltebex.luckycat.common.widget;

import android.content.Context;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.gx.easttv.core_framework.utils.DensityUtils;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.R;

public class SmsTimerView extends FrameLayout {
    private TextView tvButton;
    private CountDownTimer countDownTimer;
    private static final int COUNTDOWN_MS = 60000;
    /**
     * Hold color resource ids, not ARGB values; they are resolved with getResources().getColor
     * each time the enabled state is applied.
     */
    private int enabledColor;
    private int disabledColor;
    private SmsSendAdapter sendSmsCallback;
    private boolean counting = false;

    public SmsTimerView(Context context) {
        super(context);
        initView();
    }

    public SmsTimerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SmsTimerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SmsTimerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    protected void initView() {
        enabledColor = R.color.white;
        disabledColor = R.color._999999;
        tvButton = new TextView(getContext());
        tvButton.setPadding(0, DensityUtils.dp2px(8f), 0, DensityUtils.dp2px(8f));
        tvButton.setBackgroundResource(R.drawable.selector_btn_bg_fe9923_f2f2f2_21);
        tvButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvButton.setMinWidth(DensityUtils.dp2px(88f));
        tvButton.setText("获取验证码");
        // Starts disabled; this runs after tvButton exists, so the disabled colour is actually
        // applied.
        setEnabled(false);
        tvButton.setGravity(Gravity.CENTER);
        tvButton.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(tvButton);
        bindClick();
    }

    public SmsTimerView setBackgroundRes(@DrawableRes int bgRes) {
        if (!AppUtils.isEmpty(tvButton))
            tvButton.setBackgroundResource(bgRes);
        return this;
    }

    public SmsTimerView setEnabledColor(int enabledColor) {
        this.enabledColor = enabledColor;
        if (!AppUtils.isEmpty(tvButton) && tvButton.isEnabled())
            tvButton.setTextColor(getResources().getColor(enabledColor));
        return this;
    }

    public SmsTimerView setDisabledColor(int disabledColor) {
        this.disabledColor = disabledColor;
        if (!AppUtils.isEmpty(tvButton) && !tvButton.isEnabled())
            tvButton.setTextColor(getResources().getColor(disabledColor));
        return this;
    }

    /**
     * The float overload of TextView.setTextSize uses sp units.
     */
    public SmsTimerView setTextSize(float textSize) {
        if (!AppUtils.isEmpty(tvButton))
            tvButton.setTextSize(textSize);
        return this;
    }

    /**
     * Applies state only to the inner TextView, not to this layout. Enabling always resets the
     * label, clears counting and cancels any running timer, so it also ends a countdown early. The
     * null check covers calls that arrive before initView has created the button.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (!AppUtils.isEmpty(tvButton)) {
            tvButton.setEnabled(enabled);
            tvButton.setTextColor(getResources().getColor(enabled ? this.enabledColor : this.disabledColor));
            if (enabled) {
                tvButton.setText("获取验证码");
                counting = false;
                cancelCountDown();
            }
        }
    }

    interface SmsSendCallback {
        boolean canSend();

        void onSend();
    }

    protected void bindClick() {
        if (!AppUtils.isEmpty(tvButton)) {
            tvButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppUtils.isEmpty(sendSmsCallback) && sendSmsCallback.canSend()) {
                        startCountDown();
                    }
                }
            });
        }
    }

    /**
     * Ignored while a countdown runs. Disabling comes before counting is set, since
     * setEnabled(false) leaves the flag alone; the timer runs 60000 ms in 1000 ms steps.
     */
    public void startCountDown() {
        if (AppUtils.isEmpty(tvButton) || counting)
            return;

        cancelCountDown();
        setEnabled(false);
        counting = true;
        countDownTimer = new CountDownTimer(COUNTDOWN_MS, 1000) {
            @Override
            public void onTick(long leftTimeMs) {
                // Integer division truncates: 59,700 ms left shows "59s".
                setButtonText(leftTimeMs / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Order matters: setEnabled(true) writes the default label, so the retry label
                // must be set after it or it would be overwritten.
                setEnabled(true);
                cancelCountDown();
                setButtonText("重新获取");
                counting = false;
                notifyCallback();
            }
        };
        countDownTimer.start();
    }

    public boolean isCounting() {
        return counting;
    }

    private void notifyCallback() {
        if (!AppUtils.isEmpty(sendSmsCallback))
            sendSmsCallback.onSend();
    }

    private void setButtonText(String text) {
        if (!AppUtils.isEmpty(tvButton)) {
            tvButton.setText(text);
        }
    }

    public void setSendSmsListener(SmsSendAdapter callback) {
        sendSmsCallback = callback;
    }

    /**
     * Stops the timer only; counting stays true until setEnabled(true) or onFinish clears it, so
     * startCountDown keeps refusing until then.
     */
    public void cancelCountDown() {
        if (!AppUtils.isEmpty(countDownTimer)) {
            countDownTimer.cancel();
        }
    }

    /**
     * Supplies an empty onSend so callers only need to implement canSend.
     */
    public static abstract class SmsSendAdapter implements SmsSendCallback {
        @Override
        public void onSend() {

        }
    }
}
