/*
 * Shows a full-screen reward dialog that cannot be cancelled. It displays a reward tip, an
 * optional icon and an optional double-reward button, with looping animations. Construction
 * inflates the views and wires the two buttons, and setConfig fills the text, icon and button
 * visibility from ActDialogData and passes the same data to the tracker. show() starts the close
 * view's countdown and reports a show event, and showAnimated also starts the animations.
 * dismiss() stops the animations and reports a dismiss event unless the double-reward path turned
 * that off.
 */
package com.pelraria.common.view.widget.dialog.actDialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.shadow.view.CountCloseView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.common.view.widget.dialog.reward.ActDialogData;
import com.pelraria.common.view.widget.dialog.reward.ActDialogListener;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ActNoAdDialog extends Dialog {

    private Context context;

    private TextView rewardTipView;
    private TextView doubleRewardView;
    private View doubleRewardLayout;
    private View backAnimView;
    private View rewardIconAnimView;
    private ImageView rewardIcon;
    private CountCloseView closeView;

    private ActDialogData config;
    private ActDialogListener rewardListener;
    private ActDialogTracker rewardReporter;

    /**
     * When this is false, report and reportDoubleReward return early. It starts true and nothing
     * in this class changes it.
     */
    private boolean reportEnabled = true;

    /**
     * 翻倍奖励不上报被关闭事件
     */
    private boolean reportOnDismiss = true;

    /**
     * Views exist as soon as the constructor returns, so setConfig can be called right away.
     */
    public ActNoAdDialog(Context context) {
        super(context, R.style.Dialog_Fullscreen);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        initViews();
        setFullScreen();
        // Outside taps and the back key cannot close the dialog. Only the close view or the
        // double-reward button can.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    private void initViews() {
        setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_no_ad_reward, null));
        backAnimView = findViewById(R.id.no_back_anim_view);
        rewardTipView = (TextView) findViewById(R.id.no_reward_tip);
        doubleRewardView = (TextView) findViewById(R.id.no_double_reward);
        doubleRewardLayout = findViewById(R.id.no_ll_double_reward);
        rewardIconAnimView = findViewById(R.id.no_iv_reward);
        rewardIcon = (ImageView) findViewById(R.id.no_reward_icon_view);
        closeView = (CountCloseView) findViewById(R.id.no_close);

        // The listener hears onClose before the dialog is dismissed.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rewardListener != null) {
                    rewardListener.onClose();
                }
                dismiss();
            }
        });

        // Reporting on dismiss is switched off before dismissing, so this path sends a
        // double-reward event instead of a dismiss event. That event is sent only when a listener
        // is set.
        doubleRewardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportOnDismiss = false;
                dismiss();
                if (rewardListener != null) {
                    rewardListener.onDoubleReward();
                    reportDoubleReward();
                }
            }
        });

        // The tracker exists from construction but gets its data only in setConfig.
        rewardReporter = new ActDialogTracker();
    }


    /**
     * The window is stretched to fill both dimensions.
     */
    private void setFullScreen() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }


    /**
     * The config must not be null, and it is stored before setRewardText, which reads it. An empty
     * doubleRewardText keeps the layout's own button text. A type of 1 or 3 hides the
     * double-reward button.
     */
    public ActNoAdDialog setConfig(ActDialogData config) {
        this.config = config;

        if (!TextUtils.isEmpty(config.doubleRewardText)) {
            doubleRewardView.setText(config.doubleRewardText);
        }

        setRewardText(config.reward,config.rewardType);

        String iconUrl = config.iconUrl;
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageLoader.loadImage(context, rewardIcon, iconUrl);
        }

        if (config.type == 3 || config.type == 1) {
            doubleRewardLayout.setVisibility(View.GONE);
        }

        rewardReporter.setData(config);
        return this;
    }


    public ActNoAdDialog setRewardListener(ActDialogListener rewardListener) {
        this.rewardListener = rewardListener;
        return this;
    }


    /**
     * show() alone displays the dialog without the animations.
     */
    public void showAnimated() {
        show();
        startAnimationDelayed();
    }


    private void startAnimationDelayed() {
        // The start is posted to the view, so the animations begin after show() has returned.
        backAnimView.post(new Runnable() {
            @Override
            public void run() {
                startAnimations();
            }
        });
    }


    @Override
    public void show() {
        super.show();
        // The countdown starts and the show event is reported every time the dialog is shown.
        closeView.startCountdown(0);
        reportShown();
    }


    @Override
    public void dismiss() {
        // Both animations repeat forever, so they are cleared here to stop them once the dialog
        // closes.
        if (backAnimView.getAnimation() != null) {
            backAnimView.clearAnimation();
        }
        if (rewardIconAnimView.getAnimation() != null) {
            rewardIconAnimView.clearAnimation();
        }

        super.dismiss();

        if (reportOnDismiss) {
            reportDismissed();
        }
    }


    private void startAnimations() {
        // The background turns a full circle every 7 seconds about its center, at a constant
        // speed, forever.
        RotateAnimation roAnim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        roAnim.setDuration(7000);
        roAnim.setInterpolator(new LinearInterpolator());
        roAnim.setRepeatCount(Animation.INFINITE);
        backAnimView.startAnimation(roAnim);

        // The icon shrinks to 80% in 700 ms and grows back, so each full pulse takes 1.4 seconds.
        ScaleAnimation imgAnim = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        imgAnim.setRepeatMode(Animation.REVERSE);
        imgAnim.setRepeatCount(Animation.INFINITE);
        imgAnim.setDuration(700);
        rewardIconAnimView.startAnimation(imgAnim);
    }


    private void setRewardText(int reward, String type) {
        // A non-empty tipText from the config is shown as it is, with no highlighting.
        if (!TextUtils.isEmpty(config.tipText)) {
            rewardTipView.setText(config.tipText);
            return;
        }

        Resources res = context.getResources();
        String tipText;
        if ("rewardimage".equals(type)){
            tipText = res.getString(R.string.gold_act_tip_pig_up, reward);
        }else{
            tipText = res.getString(R.string.gold_act_tip_first, reward);
        }
        // Every non-digit is removed to find the number to highlight. If the formatted tip were
        // "Get 50 coins", rewardStr is "50", start is 4 and end is 6, so those two characters
        // become orange and bold.
        Pattern p = Pattern.compile("[^0-9]");
        Matcher m = p.matcher(tipText);
        String rewardStr = m.replaceAll("").trim();

        int start = tipText.indexOf(rewardStr);
        int end = start + rewardStr.length();

        SpannableString sb = new SpannableString(tipText);
        ForegroundColorSpan span = new ForegroundColorSpan(res.getColor(R.color.color_FF8E00));
        sb.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        sb.setSpan(boldSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        rewardTipView.setText(sb);
    }


    private void reportShown() {
        report(true);
    }


    private void reportDismissed() {
        report(false);
    }


    /**
     * Both show and dismiss events go through this single gate before reaching the tracker.
     */
    private void report(boolean showEvent) {
        if (!reportEnabled) {
            return;
        }

        rewardReporter.report(showEvent);
    }


    private void reportDoubleReward() {
        if (!reportEnabled) {
            return;
        }
        rewardReporter.reportDoubleReward();
    }
}
