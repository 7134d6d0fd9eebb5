/*
 * Shows a bottom dialog with a daily sign-in strip and a task list split into two tabs, today's
 * tasks and game tasks. Builder.create inflates the layout, binds the views and hands the two
 * sign-info text views to the dialog. It then creates a TaskPresenter and a SignPresenter with the
 * dialog as their view and starts the sign data load. The presenters report back through the
 * SignView and TaskView methods here, which render the sign texts and show rewards through the
 * same presenters. Dismissing runs the caller's listener once, then releases both presenters and
 * unbinds the views.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.busniess.pig.bean.RewardInfo;
import com.pelraria.busniess.pig.bean.TaskInfo;
import com.pelraria.busniess.pig.bean.TaskRewardInfo;
import com.pelraria.busniess.pig.presenter.SignPresenter;
import com.pelraria.busniess.pig.presenter.TaskPresenter;
import com.pelraria.busniess.pig.utils.CoinImageGetter;
import com.pelraria.busniess.pig.view.SignView;
import com.pelraria.busniess.pig.view.TaskView;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.walkmonkey.R;

/**
 * 功能：任务签到弹窗
 * <p>
 */

public class TaskAndSignDialog extends Dialog implements SignView, TaskView {

    /**
     * Private; instances come only from Builder.create.
     */
    private TaskAndSignDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Shared with the Builder: set in create and cleared in release and dismissDialog, so the view
     * callbacks check them for null first.
     */
    private SignPresenter signPresenter;
    private TaskPresenter taskPresenter;

    /**
     * Set in create from tvSignedDays and tvTomorrowCoins and cleared together in dismissDialog,
     * so the check on the first also covers the second.
     */
    private TextView signedDaysView, tomorrowCoinsView;

    @Override
    public void showSignInfo(int signedDays, int tomorrowCoins) {
        // Skipped once dismissDialog has cleared the views.
        if (signedDaysView != null) {
            /** signedDays = 连续签到天数 tomorrowCoins = 明日签到可得金币 */
            signedDaysView.setText(Html.fromHtml("<font><strong>已连续签到</strong></font>"
                    + "<font color='#F55D15'><strong><size>" + signedDays + "</size></strong></font>"
                    + "<font><strong>天</strong></font>", null, new CoinImageGetter(17)));
            // Same pattern as the line above, with the number between two bold labels and a
            // CoinImageGetter built with a different argument.
            tomorrowCoinsView.setText(Html.fromHtml("<font><strong>明日签到可得</strong></font>"
                    + "<font color='#F55D15'><strong><size>" + tomorrowCoins + "</size></strong></font>"
                    + "<font><strong>金币</strong></font>", null, new CoinImageGetter(12)));
        }
    }

    /**
     * Ignores replies without data; otherwise shows the reward under "popcheck", and once the
     * presenter calls back, asks it to handle the result.
     */
    @Override
    public void onSignReward(RewardInfo rewardInfo) {
        if (rewardInfo == null || rewardInfo.getData() == null) {
            return;
        }
        if (signPresenter != null) {
            signPresenter.showReward(rewardInfo, "popcheck", s -> showPopup(s));
        }
    }

    private void showPopup(String code) {
        signPresenter.handleRewardResult();
    }


    /**
     * Shows the reward under the same "popcheck" tag, with no completion callback.
     */
    @Override
    public void onExtraReward(RewardInfo rewardInfo) {
        if (signPresenter != null) {
            signPresenter.showReward(rewardInfo, "popcheck", null);
        }
    }

    /**
     * Uses the task's material id as the reward tag; when the reward display finishes, the
     * presenter is told to carry out the task by its type and key.
     */
    @Override
    public void onTaskReward(TaskRewardInfo rewardInfo, final TaskInfo.DataBean.TaskBean task) {
        if (taskPresenter != null) {
            taskPresenter.showReward(rewardInfo, String.valueOf(task.getMaterialid()), new TaskPresenter.RewardCallback() {
                @Override
                public void onFinish() {
                    // Checked again because release may have cleared the presenter while the
                    // reward was showing.
                    if (taskPresenter != null) {
                        taskPresenter.handleTask(task.getType(), task.getKey());
                    }
                }
            });
        }
    }

    /**
     * Ignores replies without data; otherwise shows the reward with an empty tag and no follow-up.
     */
    @Override
    public void onReward(TaskRewardInfo rewardInfo) {
        if (rewardInfo == null || rewardInfo.getData() == null) {
            return;
        }
        if (taskPresenter != null) {
            taskPresenter.showReward(rewardInfo, "", null);
        }
    }

    /**
     * Builds one TaskAndSignDialog and owns its presenters; create must run before show, and after
     * dismissDialog the dialog reference is gone, so create must run again.
     */
    public static class Builder {
        private TaskAndSignDialog dialog;
        private Context context;
        private DialogInterface.OnDismissListener dismissListener;
        /**
         * Filled by ButterKnife in create and set to null by release.
         */
        @Bind(R.id.v_line1)
        View vLine;
        @Bind(R.id.rv_sign)
        RecyclerView rvSign;
        @Bind(R.id.rv_task)
        RecyclerView rvTask;
        @Bind(R.id.tv_task_today)
        TextView tvTaskToday;
        @Bind(R.id.tv_task_game)
        TextView tvTaskGame;
        @Bind(R.id.v_coins)
        View vCoins;
        //连续签到
        @Bind(R.id.tv_coins)
        TextView tvSignedDays;
        //明日可得
        @Bind(R.id.tv_money)
        TextView tvTomorrowCoins;

        private SignPresenter signPresenter;
        private TaskPresenter taskPresenter;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder create() {
            dialog = new TaskAndSignDialog(context, R.style.bottom_dialog);
            View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_task_sign_layout, null);

            // Height falls back to the dp_694 dimension and is replaced by 84% of the screen
            // height when that is positive; e.g. 2000 px gives 1680 px.
            int height = context.getResources().getDimensionPixelSize(R.dimen.dp_694);
            int w = StatusBarUtils.getScreenHeight(context);
            if (w > 0) {
                height = (int) (w * 0.84);
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(StatusBarUtils.getScreenWidth(context), height);
            dialog.setContentView(contentView, params);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Must precede any use of the bound views; the dialog then gets the two sign text
            // views so showSignInfo can write into them.
            ButterKnife.bind(this, contentView);
            dialog.signedDaysView = tvSignedDays;
            dialog.tomorrowCoinsView = tvTomorrowCoins;

            // Starts on the today tab, which matches the sign section made visible at the end of
            // create.
            tvTaskToday.setBackgroundResource(R.drawable.bg_task_title_select);
            tvTaskGame.setBackgroundResource(R.drawable.bg_task_title_normal);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialogInterface);
                        // Cleared so the caller's listener runs at most once for this builder.
                        dismissListener = null;
                    }
                    release();
                }
            });
            // New task and sign presenters are made every time; any previous ones are released
            // first.
            if (taskPresenter != null) {
                taskPresenter.release();
            }
            // The dialog is passed as the presenter's view, so results come back through its
            // callbacks, and it keeps the same instance in its own field.
            taskPresenter = new TaskPresenter(context, dialog);
            taskPresenter.bindRecyclerView(rvTask);
            dialog.taskPresenter = taskPresenter;
            if (signPresenter != null) {
                signPresenter.release();
            }
            signPresenter = new SignPresenter(context, dialog);
            dialog.signPresenter = signPresenter;
            signPresenter.bindRecyclerView(rvSign);
            // Only the sign presenter is told to load here.
            signPresenter.loadData();
            vCoins.setVisibility(View.VISIBLE);
            tvSignedDays.setVisibility(View.VISIBLE);
            tvTomorrowCoins.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
            rvSign.setVisibility(View.VISIBLE);

            return this;
        }

        /**
         * A tab click gives the chosen label the selected background, colour and size 17 and the
         * other label the normal ones at size 15, then asks the task presenter for that tab's
         * list.
         */
        @OnClick({R.id.iv_close, R.id.tv_task_today, R.id.tv_task_game})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    dismissDialog();
                    break;
                case R.id.tv_task_today:
                    if (tvTaskToday != null) {
                        tvTaskToday.setBackgroundResource(R.drawable.bg_task_title_select);
                        tvTaskToday.setTextColor(0xFFA7661A);
                        tvTaskToday.setTextSize(17);
                        tvTaskGame.setBackgroundResource(R.drawable.bg_task_title_normal);
                        tvTaskGame.setTextColor(0xFFA66310);
                        tvTaskGame.setTextSize(15);
                        taskPresenter.showTodayTasks();
                        vCoins.setVisibility(View.VISIBLE);
                        tvSignedDays.setVisibility(View.VISIBLE);
                        tvTomorrowCoins.setVisibility(View.VISIBLE);
                        vLine.setVisibility(View.VISIBLE);
                        rvSign.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.tv_task_game:
                    if (tvTaskGame != null) {
                        tvTaskGame.setBackgroundResource(R.drawable.bg_task_title_select);
                        tvTaskGame.setTextColor(0xFFA7661A);
                        tvTaskGame.setTextSize(17);
                        tvTaskToday.setBackgroundResource(R.drawable.bg_task_title_normal);
                        tvTaskToday.setTextColor(0xFFA66310);
                        tvTaskToday.setTextSize(15);
                        taskPresenter.showGameTasks();
                        // The game tab hides the coin view, both sign texts, the divider and the
                        // sign list with GONE, so they take no space; the today tab shows them
                        // again.
                        vCoins.setVisibility(View.GONE);
                        tvSignedDays.setVisibility(View.GONE);
                        tvTomorrowCoins.setVisibility(View.GONE);
                        vLine.setVisibility(View.GONE);
                        rvSign.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        /**
         * Releases and forgets both presenters, removes them from the dialog as well, then unbinds
         * the views; it runs from the dismiss listener.
         */
        private void release() {
            if (taskPresenter != null) {
                taskPresenter.release();
                taskPresenter = null;
            }
            if (signPresenter != null) {
                signPresenter.release();
                signPresenter = null;
            }
            if (dialog != null) {
                dialog.taskPresenter = null;
                dialog.signPresenter = null;
            }
            ButterKnife.unbind(this);
        }

        /**
         * Clears the dialog's view and presenter references right after dismiss and drops the
         * dialog, so repeated calls do nothing; any exception is swallowed.
         */
        public void dismissDialog() {
            try {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog.signedDaysView = null;
                    dialog.tomorrowCoinsView = null;
                    dialog.taskPresenter = null;
                    dialog.signPresenter = null;
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        /**
         * Returns false before create, after dismissDialog, or when the check throws.
         */
        public boolean isShowing() {
            try {
                if (dialog != null) {
                    return dialog.isShowing();
                }
            } catch (Exception e) {
            }
            return false;
        }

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
