/*
 * Two-state red-packet dialog. It first shows a closed layout with a pulsing open button, then an
 * opened layout with the reward amount and a start button. setupViews binds listeners and fills
 * the amount from the Task given to setTask, so setTask must come first. Tapping open reports an
 * event, calls onOpenClicked, swaps to the opened layout, stops the pulse and reports a show
 * event. Start reports its event and calls onStartClicked without dismissing. The close icon
 * reports a close event and dismisses.
 */
package com.peltebex.luckycat.common.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.lang.NumberUtils;
import com.melrivik.core.common.util.AppUtils;
import com.melrivik.core.common.widget.sweet_dialog.anim.DialogAnimator;
import com.peltebex.luckycat.R;
import com.peltebex.luckycat.business.stat.dot.DotReporter;
import com.peltebex.luckycat.common.bean.Task;

/**
 * 默认样式的红包开启弹窗
 */
public class RedBagDefaultDialog extends SimpleBaseDialog<RedBagDefaultDialog> {
    /*开启按钮 开始按钮 关闭按钮*/
    private ImageView openImage, startButton, closeButton;
    /*已开启布局 红包未开启布局*/
    private LinearLayout openedLayout, closedLayout;
    /*金额*/
    private TextView         moneyText;
    private RedBagCallback   callback;
    /*当前展示的任务*/
    private Task             task;

    public RedBagDefaultDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View           view           = View.inflate(getContext(), R.layout.dialog_default_red_bag, null);
        closedLayout = view.findViewById(R.id.ll_red_bag_closed);
        openedLayout = view.findViewById(R.id.ll_red_bag_opened);
        openImage = view.findViewById(R.id.iv_red_bag_open);
        closeButton = view.findViewById(R.id.iv_close);
        startButton = view.findViewById(R.id.iv_start);
        moneyText = view.findViewById(R.id.tv_money);
        return view;
    }

    @Override
    public void setupViews() {
        setCanceledOnTouchOutside(false);
        setShowAnimator((DialogAnimator) null);
        setDismissAnimator((DialogAnimator) null);
        setDimEnabled(true);

        bindListeners();
        showReward();
    }

    public void setTask(Task task) {
        this.task = task;
    }

    /*展示奖励*/
    private void showReward() {
        if (!AppUtils.isNull(moneyText)) {
            // 启动开启按钮动画
            playOpenAnimation(openImage);

            if (!AppUtils.isNull(task) && !AppUtils.isNull(moneyText)) {
                try {
                    // rewardnum is divided by 10000, so "3500" gives 0.35f, which is then
                    // formatted by formatDecimalDown.
                    float    rewardMoney = 1.0f * NumberUtils.toLong(task.rewardnum) / 10000.0f;
                    String showMoney = com.peltebex.luckycat.common.util.AppUtils.formatDecimalDown(String.valueOf(rewardMoney));
                    moneyText.setText(showMoney);
                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }
            }
        }
    }

    /*绑定监听*/
    private void bindListeners() {
        openImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打点
                DotReporter.reportDot("cat_10001", "", "", "click");

                // The open callback fires before the layouts swap.
                invokeOpenCallback();
                showOpened();
            }
        });

        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打点
                DotReporter.reportDot("cat_10002", "", "", "click");

                // Start does not dismiss the dialog; closing it is left to the callback or the
                // close icon.
                invokeStartCallback();

            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打点
                DotReporter.reportDot("cat_10001", "", "", "close");
                dismiss();
            }
        });
    }

    /**
     * Public; calling it directly swaps to the opened layout and reports the show event, without
     * the open click event or onOpenClicked.
     */
    public void showOpened() {
        if (!AppUtils.isNull(closedLayout) && !AppUtils.isNull(openedLayout)) {
            // Requires both layouts to be present; otherwise neither is toggled and no show event
            // is sent.
            closedLayout.setVisibility(View.GONE);
            openedLayout.setVisibility(View.VISIBLE);
            stopOpenAnimation(openImage);

            // 打点，show事件
            DotReporter.reportDot("cat_10002", "", "", "show");
        }
    }

    // 开启回调
    private void invokeOpenCallback() {
        if (!AppUtils.isNull(callback)) {
            callback.onOpenClicked();
        }
    }

    // 开始回调
    private void invokeStartCallback() {
        if (!AppUtils.isNull(callback)) {
            callback.onStartClicked();
        }
    }

    public void setCallback(RedBagCallback callback) {
        this.callback = callback;
    }

    public interface RedBagCallback {
        // 开启被点击
        void onOpenClicked();

        // 开始被点击
        void onStartClicked();
    }

    /**
     * 播放开启按钮动画
     */
    protected void playOpenAnimation(View view) {
        // The context is read from the view before the null checks run.
        Context context = view.getContext();
        if (AppUtils.isNull(context) || AppUtils.isNull(view)) {
            return;
        }

        // 执行动画
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.anim_scale_red_bag_open);
        view.startAnimation(animation);
    }

    /**
     * 停止开启按钮动画
     */
    protected void stopOpenAnimation(View view) {
        if (!AppUtils.isNull(view)) {
            // clearAnimation removes the running scale animation from the open button.
            view.clearAnimation();
        }
    }
}
