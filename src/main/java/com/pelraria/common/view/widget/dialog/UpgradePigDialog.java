/*
 * Builds and shows a fixed-size, centered dialog that summarises a user's farm progress, and hands
 * the rendered card to a listener when the user confirms. create() must come first: it makes the
 * dialog, inflates the layout, binds the views and installs a dismiss handler that releases the
 * dialog, context, listener and views. bindGoldInfo then fills the views from GoldInfo and the
 * current account, and showDialog displays the dialog. A close tap only dismisses. A confirm tap
 * hides the background, the close icon and the button, passes the content view and its pixel size
 * to the result listener, then dismisses.
 */
package com.pelraria.common.view.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.account.manager.AccountManager;
import com.pelraria.business.utils.NumberUtils;
import com.pelraria.busniess.pig.bean.GoldInfo;
import com.pelraria.busniess.pig.utils.CoinImageGetter;
import com.pelraria.lib.common.utils.DateUtils;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

/**
 * The constructor is private, so instances come only from Builder.create().
 */
public class UpgradePigDialog extends Dialog {

    private UpgradePigDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        @Bind(R.id.iv_bg)
        ImageView ivBg;
        @Bind(R.id.iv_close)
        ImageView ivClose;
        @Bind(R.id.iv_head)
        ImageView ivHead;
        @Bind(R.id.iv_head_bg)
        ImageView ivHeadBg;
        @Bind(R.id.iv_title)
        TextView ivTitle;
        @Bind(R.id.tv_content)
        TextView tvContent;
        @Bind(R.id.tv_tips)
        TextView tvTips;
        @Bind(R.id.tv_coins)
        TextView tvCoins;
        @Bind(R.id.tv_fuqi)
        TextView tvFuqi;
        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.iv_zhang)
        ImageView ivZhang;
        @Bind(R.id.btn_sure)
        Button btnSure;
        @Bind(R.id.root_layout)
        ConstraintLayout rootLayout;
        /**
         * The content view and its pixel size are kept so that onViewClicked can pass them to the
         * result listener.
         */
        View contentView;
        int contentWidth;
        int contentHeight;
        /**
         * This is null before create() and again after any dismissal, so showDialog and
         * dismissDialog do nothing then.
         */
        private UpgradePigDialog dialog;
        private UpgradeResultListener resultListener;
        private DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 创建成功弹出框
         *
         */
        public Builder create() {
            //定义dialog
            dialog = new UpgradePigDialog(context, R.style.WeslyDialog);
            // A cancelable dialog also closes on the back key, and that still runs the dismiss
            // cleanup below.
            dialog.setCancelable(true);
            //用Inflater填充布局
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_upgradepig_result, null);
            //设置dialog的高度和宽度
            contentWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_310);
            // Both sizes are dimension resources read as whole pixels. The same values are later
            // reported to the result listener.
            contentHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_420);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                    contentWidth,
                    contentHeight);
            dialog.setContentView(contentView, layoutParams);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // This binds after the layout is inflated, because every bound id must exist in
            // contentView or binding fails.
            ButterKnife.bind(this, contentView);
            // This handler runs on every dismissal, whether from the close icon, the confirm
            // button or the back key. It calls the outer dismiss listener at most once, unbinds
            // the views and drops the dialog, context and result listener. With context cleared, a
            // later create() on this builder would run with a null context.
            dialog.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                        dismissListener = null;
                    }
                    unbindViews();
                    UpgradePigDialog.Builder.this.dialog = null;
                    context = null;
                    resultListener = null;
                }
            });
            return this;
        }

        /**
         * Call this only after create(), because it writes to bound views. The context must be an
         * Activity for the image loads below. The level is shown as an upgrade count of level
         * minus one, so level 5 reads as 4 upgrades. The coin total is all plus today, so 1200 and
         * 30 read as 1230.
         */
        public Builder bindGoldInfo(GoldInfo data) {
            String s = "今天是你来猫咪小屋的第<font color=\"#f2664f\">" + data.getData().getFarm_info().getDays() + "</font>天。你的福猪经过<font color=\"#f2664f\">" + (data.getData().getFarm_info().getLevel() - 1) + "</font>次升级，合计赚取<font color=\"#f2664f\">" + (data.getData().getAll() + data.getData().getToday()) + "</font>喵币。拥有最高等级福猪LV" + data.getData().getFarm_info().getLevel() + "." + data.getData().getFarm_info().getPig_name() + "。";
            tvContent.setText(Html.fromHtml(s));
            ivTitle.setText(data.getData().getFarm_owner().getFarm_name());
            AccountManager user = AccountManager.getInstance(context);
            // This call replaces the text set just above. The title then shows a bold greeting
            // with the nickname, a line break and the invite code, and any img tags are resolved
            // through the coin image getter.
            ivTitle.setText(Html.fromHtml("<font><strong><size>hi，" + user.getNickname() + "</size></strong></font><br>" + context.getString(R.string.invite_code) + ":" + user.getInviteCode(), null, new CoinImageGetter(15)));
            ImageLoader.loadImage((Activity) context, ivHeadBg, data.getData().getFarm_owner().getFarm_img());
            ImageLoader.loadImage((Activity) context, ivHead, user.getAvatar(), R.drawable.ic_default_head);
            // The date is the current time formatted as year.month.day, after a fixed label line.
            tvDate.setText("养猪专业户\n" + DateUtils.format(System.currentTimeMillis(), "yyyy.MM.dd"));
            tvFuqi.setText(NumberUtils.formatNumber(data.getData().getFarm_info().getFortune()));
            // Concatenating with an empty string turns the bonus value into text.
            tvCoins.setText(data.getData().getFarm_info().getBonus() + "");
            return this;
        }

        /**
         * 设置结果监听
         *
         */
        public Builder setResultListener(UpgradeResultListener resultListener) {
            this.resultListener = resultListener;
            return this;
        }

        @OnClick({R.id.iv_close, R.id.btn_sure})
        public void onViewClicked(View view) {
            // The same handler serves both clickable views, chosen by id.
            switch (view.getId()) {
                case R.id.iv_close:
                    dismissDialog();
                    break;
                case R.id.btn_sure:
                    // These three views are hidden before the listener runs, so the content view
                    // it receives no longer shows them.
                    ivBg.setVisibility(View.GONE);
                    ivClose.setVisibility(View.GONE);
                    btnSure.setVisibility(View.GONE);
                    if (resultListener != null) {
                        resultListener.onConfirmed(contentView, contentWidth, contentHeight);
                    }
                    dismissDialog();
                    break;
            }
        }

        /**
         * 解除绑定的视图
         */
        private void unbindViews() {
            ButterKnife.unbind(this);
        }

        /**
         * 确定弹窗可见的销毁弹窗
         */
        public void dismissDialog() {
            // It dismisses only when the dialog exists and is showing. Any exception during
            // dismissal is swallowed.
            try {
                if (null != dialog && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
            } catch (Exception e) {
            }
        }

        /**
         * 显示对话框
         */
        public void showDialog() {
            try {
                // Before create() or after a dismissal, dialog is null and nothing is shown.
                if (null != dialog) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The listener receives the dialog's content view together with the width and height it was
     * laid out with, in pixels.
     */
    public interface UpgradeResultListener {
        void onConfirmed(View view, int width, int height);
    }

}
