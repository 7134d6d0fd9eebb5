/*
 * Runs a daily sign-in grid. bindRecyclerView sets up a seven-column adapter whose taps send
 * either a sign request or a double request, and loadData fetches the days and passes them to the
 * adapter and the SignView. Both requests share one Call field, so each new request cancels the
 * one still pending. Results are dropped once release has cleared the view, and showReward either
 * passes the bonus to a callback or reloads the days.
 */
package com.pelraria.busniess.pig.presenter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.pig.adapter.SignInAdapter;
import com.pelraria.busniess.pig.bean.RewardInfo;
import com.pelraria.busniess.pig.bean.SignInfo;
import com.pelraria.busniess.pig.data.PigApi;
import com.pelraria.busniess.pig.view.SignView;
import com.pelraria.walkmonkey.R;

import okhttp3.Call;

/**
 * 每日签到逻辑处理类
 */

public class SignPresenter {

    private Context context;
    private SignView view;
    private SignInAdapter adapter;
    /**
     * The only request in flight; a tap while "sign/info" is loading cancels that fetch.
     */
    private Call call;

    /**
     * 签到成功回调
     */
    public interface SuccessCallback {
        void success(String coin);
    }


    /**
     * SuccessCallback reports the coin amount as a string.
     */
    public SignPresenter(Context context) {
        this.context = context;
    }

    /**
     * With the one-argument constructor view stays null, so every response is dropped.
     */
    public SignPresenter(Context context, SignView view) {
        this(context);
        this.view = view;
    }

    /** The week's days; today's day signs in, a signed day that can still be doubled doubles. */
    public void bindRecyclerView(RecyclerView recyclerView) {
        // Must run before loadData, because loadData writes the days into this adapter.
        adapter = new SignInAdapter(context);
        // One column per day of the week.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 7));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((v, position) -> {
            SignInfo.DataBean.ConfigBean day = adapter.getConfig(position);
            // Only two cases act: is_sign 2 signs in, and is_sign 1 with is_double 1 doubles. For
            // example, is_sign 1 with is_double 0 does nothing.
            if (day.getIs_sign() == 2) {
                request("sign/do", reward -> view.onSignReward(reward));
            } else if (day.getIs_sign() == 1 && day.getIs_double() == 1) {
                request("sign/double", reward -> view.onExtraReward(reward));
            }
        });
    }

    private void request(String path, PigApi.Result<RewardInfo> done) {
        PigApi.cancel(call);
        call = PigApi.get(path, RewardInfo.class, reward -> {
            if (view == null) {
                return;
            }
            // A null result shows the network error toast, a nonzero code shows the server's
            // message, and only code 0 reaches done.
            if (reward == null) {
                ToastUtils.show(R.string.bad_net_work);
            } else if (reward.getCode() != 0) {
                ToastUtils.show(reward.getMsg());
            } else {
                done.onResult(reward);
            }
        });
    }

    public void loadData() {
        PigApi.cancel(call);
        call = PigApi.get("sign/info", SignInfo.class, info -> {
            // Missing data is ignored silently, and the grid keeps what it showed before.
            if (view == null || info == null || info.getData() == null) {
                return;
            }
            adapter.setData(info.getData().getConfig());
            view.showSignInfo(info.getData().getSign_days(), info.getData().getTomorrow_bonus());
        });
    }

    /** Shows the coins got; the callback, if any, then hears them. */
    public void showReward(RewardInfo reward, String tag, SuccessCallback callback) {
        // When the reward or its data is missing, nothing is shown and nothing is reloaded.
        if (reward == null || reward.getData() == null) {
            return;
        }
        ToastUtils.show("+" + reward.getData().getBonus() + "金币");
        if (callback != null) {
            // A bonus of 30 is passed as "30"; when a callback is given, the days are not reloaded
            // here.
            callback.success(String.valueOf(reward.getData().getBonus()));
        } else {
            handleRewardResult();
        }
    }

    /** After a reward the days are shown anew. */
    public void handleRewardResult() {
        loadData();
    }

    public void release() {
        PigApi.cancel(call);
        // With view null, pending and later responses return early.
        view = null;
    }
}
