/*
 * Shows a bottom-anchored shop dialog with items in a three-column grid; tapping a buyable item
 * sends a buy request into a JS bridge, and the later reply updates that item's price. Call create
 * first, since it builds the dialog, binds the views and makes the adapter that setData,
 * setFortune and updateBuyInfo rely on. setData supplies the items and the bridge, and
 * updateBuyInfo writes each buy reply into the item at selectedIndex. Dismissing runs any caller
 * listener, then unbinds the views; dismissDialog also drops the dialog, so show and isShowing do
 * nothing until create runs again.
 */
package com.pelraria.common.view.widget.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.business.utils.NumberUtils;
import com.pelraria.busniess.pig.adapter.ShopAdapter;
import com.pelraria.busniess.pig.bean.PigInfo;
import com.pelraria.busniess.pig.view.StrokeTextView;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.walkmonkey.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 功能：商店弹窗
 * <p>
 */

public class ShopDialog extends Dialog {
    /**
     * Private, so instances come only from Builder.create, which passes the bottom_dialog theme.
     */
    private ShopDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builds and owns one ShopDialog; the bound view fields are filled by ButterKnife in create
     * and set to null again by release.
     */
    public static class Builder {
        @Bind(R.id.recyclerview)
        RecyclerView recyclerview;
        @Bind(R.id.tv_title)
        StrokeTextView tv_title;
        @Bind(R.id.tv_fortune)
        TextView tv_fortune;

        private ShopDialog dialog;
        private BaseActivity activity;
        private ShopAdapter adapter;
        /**
         * Set by setData; while it is null, taps on buyable items still animate and track but send
         * no buy request.
         */
        private com.pelraria.busniess.nativeh5.dsbridge.JsBridge jsBridge;
        private DialogInterface.OnDismissListener dismissListener;
        private ObjectAnimator animator;

        /**
         * Last value passed to setFortune, kept so a repeat call with the same string changes
         * nothing.
         */
        private String fortune;

        /**
         * Holds the position of the last tapped buy item. updateBuyInfo writes the buy reply into
         * this item, so a reply always lands on the most recently tapped buy item.
         */
        private int selectedIndex = 0;

        public Builder(BaseActivity activity) {
            this.activity = activity;
        }

        public Builder create() {
            dialog = new ShopDialog(activity, R.style.bottom_dialog);
            View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_shop_layout, null);
            // Height is 83% of the screen height (1 - 0.17) at full screen width; e.g. a 2000 px
            // screen gives 1660 px.
            int height = (int) (StatusBarUtils.getScreenHeight(activity) * (1 - 0.17f));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(StatusBarUtils.getScreenWidth(activity), height);
            dialog.setContentView(contentView, params);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            // Must come before tv_title and recyclerview are used below, since those fields are
            // null until bound.
            ButterKnife.bind(this, contentView);
            tv_title.setShaderColor(Color.WHITE);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialogInterface);
                    }
                    // Runs after the caller's listener, so that listener still sees the bound
                    // views.
                    release();
                }
            });

            GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
            recyclerview.setLayoutManager(layoutManager);

            adapter = new ShopAdapter(activity);
            recyclerview.setAdapter(adapter);

            adapter.setOnItemClickListener(new ShopAdapter.OnShopClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    PigInfo item = adapter.getItem(position);
                    // Only types 0 and 3 send a buy request and update selectedIndex; other types
                    // change nothing.
                    if (item.getType() == 0) {
                        selectedIndex = position;
                        if (jsBridge != null) {
                            // The JS call carries the adapter position as index, the same position
                            // stored in selectedIndex for the reply.
                            String childPath = "javascript:emitBuy({\"type\":\"fortune\",\"index\":" + position + "})";
                            jsBridge.evaluateJs(childPath);
                        }

                        animatePress(v);

                        EventTracker.trackEvent("1000012", "actclick", "luckycat", "", "1", "click");
                    } else if (item.getType() == 3) {
                        selectedIndex = position;
                        if (jsBridge != null) {
                            String childPath = "javascript:emitBuy({\"type\":\"coin\",\"index\":" + position + "})";
                            jsBridge.evaluateJs(childPath);
                        }

                        animatePress(v);

                        EventTracker.trackEvent("1000012", "actclick", "luckycat", "", "2", "click");
                    }
                }
            });

            return this;
        }

        /**
         * Gives a short pulse, scaling 1 → 1.08 → 0.95 → 1 on both axes over 200 ms. A tap during
         * a running pulse ends it at scale 1, so only one animator drives the scale at a time.
         */
        private void animatePress(View v) {
            if (animator != null && animator.isRunning()) {
                animator.end();
            }
            animator = ObjectAnimator.ofPropertyValuesHolder(v,
                    PropertyValuesHolder.ofFloat("scaleX", 1f, 1.08f, 0.95f, 1f),
                    PropertyValuesHolder.ofFloat("scaleY", 1f, 1.08f, 0.95f, 1f));
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(200);
            animator.start();
        }


        /**
         * The close button dismisses through dismissDialog, the same path callers use.
         */
        @OnClick({R.id.iv_close})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.iv_close:
                    dismissDialog();
                    break;
            }
        }

        private void release() {
            ButterKnife.unbind(this);
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dismissListener = listener;
            return this;
        }

        /**
         * Dismisses and drops the dialog reference, so a second call does nothing; any exception
         * from dismiss is swallowed.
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
         * Returns false before create and after dismissDialog, since dialog is then null.
         */
        public boolean isShowing() {
            if (dialog != null && dialog.isShowing()) {
                return true;
            }
            return false;
        }

        /**
         * Does nothing before create or after dismissDialog; any exception from show is swallowed.
         */
        public void show() {
            try {
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }

        /**
         * Needs create to have run, because adapter is used without a null check; does nothing
         * while the activity is finishing or destroyed.
         */
        public void setData(List<PigInfo> datas, int index, String fort, com.pelraria.busniess.nativeh5.dsbridge.JsBridge jsBridge) {
            if (activity != null && activity.isFinishingOrDestroyed()) {
                return;
            }
            this.jsBridge = jsBridge;
            adapter.setData(datas);
            // Scrolls to seven positions before index; e.g. index 10 scrolls to position 3, while
            // an index of 7 or less leaves the list where it is.
            int scrollIndex = index - 1 - 6;
            if (scrollIndex > 0) {
                recyclerview.scrollToPosition(scrollIndex);
            }
        }

        public void setFortune(String fort) {
            if (fortune != null && fortune.equals(fort)) {
                return;
            }
            // Stored even when tv_fortune is unbound, so a later call with the same value is still
            // skipped.
            this.fortune = fort;
            if (tv_fortune != null) {
                final String text = activity.getString(R.string.shop_fortune, fort);
                // The text is posted to MainHandler's handler rather than set directly, and
                // tv_fortune is checked again when it runs because release may have cleared it in
                // between.
                MainHandler.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (tv_fortune != null) {
                            tv_fortune.setText(text);
                        }
                    }
                });
            }

        }

        /**
         * Reads {"params":{"data":{...}}}; a missing params or data object ends the call with no
         * change, while missing times, is_gold_buy or buy_gold read as 0 or false.
         */
        public void updateBuyInfo(JSONObject jsonObject) {
            if (activity != null && activity.isFinishingOrDestroyed()) {
                return;
            }

            if (adapter == null || jsonObject == null) {
                return;
            }

            JSONObject params = jsonObject.optJSONObject("params");
            if (params == null) {
                return;
            }
            JSONObject data = params.optJSONObject("data");
            if (data == null) {
                return;
            }
            int times = data.optInt("times");//购买次数
            boolean isGoldBuy = data.optBoolean("is_gold_buy");
            int buyGold = data.optInt("buy_gold");
            // The reply carries no index, so it goes to selectedIndex, which is 0 before any buy
            // tap.
            PigInfo item = adapter.getItem(selectedIndex);
            if (item == null) {
                return;
            }
            item.setBuy_gold(buyGold);
            item.setTimes(times);
            item.setIs_gold_buy(isGoldBuy);
            // Price is floor(buy × (1 + increaseRate/100)^times); e.g. buy 100, rate 10 and times
            // 3 give floor(133.1) = 133.
            double buy = Math.floor(item.getBuy() * Math.pow(item.getIncreaseRate() / 100f + 1, item.getTimes())); //当前价格
            item.setRealPrice(NumberUtils.format(buy));
            // Redraws only that one cell.
            adapter.notifyItemChanged(selectedIndex);
        }
    }


}
