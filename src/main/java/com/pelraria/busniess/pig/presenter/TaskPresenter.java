/*
 * Loads a task list of one of two kinds, "today" or "game", into a TaskAdapter, and claims a
 * task's reward when a task with status 1 is tapped. load records the kind in shown and cancels
 * any pending list request through the shared call field, and handleTask reloads whichever kind
 * was last requested. release cancels that request and clears the view, after which all responses
 * are ignored.
 */
package com.pelraria.busniess.pig.presenter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.pig.adapter.TaskAdapter;
import com.pelraria.busniess.pig.bean.TaskInfo;
import com.pelraria.busniess.pig.bean.TaskRewardInfo;
import com.pelraria.busniess.pig.data.PigApi;
import com.pelraria.busniess.pig.view.TaskView;
import com.pelraria.walkmonkey.R;

import okhttp3.Call;

/**
 * 每日任务处理
 */

public class TaskPresenter {

    private Context context;
    private TaskView view;
    private TaskAdapter adapter;
    /**
     * Holds only list requests; reward requests are not stored here, so release and load do not
     * cancel them.
     */
    private Call call;
    /** The list shown: "today" or "game". */
    private String shown = "today";

    public interface RewardCallback {
        void onFinish();
    }

    public TaskPresenter(Context context) {
        this.context = context;
    }

    public TaskPresenter(Context context, TaskView view) {
        this(context);
        this.view = view;
    }

    /** The tasks of today, shown at once; a finished task's button takes its reward. */
    public void bindRecyclerView(RecyclerView recyclerView) {
        adapter = new TaskAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        adapter.setClickListener((v, pos) -> {
            final TaskInfo.DataBean.TaskBean task = adapter.getTask(pos);
            // Only status 1 sends a reward request; taps on tasks with any other status are
            // ignored.
            if (task.getStatus() != 1) {
                return;
            }
            // The task's key is sent under the name "key", and the same task object is passed on
            // to the view with the reward.
            PigApi.get("task/reward", TaskRewardInfo.class, reward -> {
                if (view == null) {
                    return;
                }
                if (reward == null) {
                    ToastUtils.show(R.string.bad_net_work);
                } else if (reward.getCode() != 0) {
                    ToastUtils.show(reward.getMessage());
                } else {
                    view.onTaskReward(reward, task);
                }
            }, "key", task.getKey());
        });
        // The today list loads as soon as the list is bound; without a view the response is
        // dropped.
        showTodayTasks();
    }

    public void showTodayTasks() {
        load("today");
    }

    public void showGameTasks() {
        load("game");
    }

    private void load(String type) {
        // Recorded before the request, so handleTask reloads this kind even if its response has
        // not arrived.
        shown = type;
        PigApi.cancel(call);
        call = PigApi.get("task/list", TaskInfo.class, info -> {
            if (view != null && info != null && info.getData() != null) {
                adapter.setTasks(info.getData().getList());
            }
        }, "type", type);
    }

    /** Shows what a reward brought; the callback, if any, then runs. */
    public void showReward(TaskRewardInfo reward, String tag, RewardCallback callback) {
        // Shows one unit, checked in this order: bonus if above 0, else cards if above 0, else
        // fortune. For example, bonus 0 and card_num 2 shows "+2张卡".
        TaskRewardInfo.DataBean data = reward.getData();
        if (data.getBonus() > 0) {
            ToastUtils.show("+" + data.getBonus() + "金币");
        } else if (data.getCard_num() > 0) {
            ToastUtils.show("+" + data.getCard_num() + "张卡");
        } else {
            ToastUtils.show("+" + data.getFortune() + "福气");
        }
        if (callback != null) {
            callback.onFinish();
        }
    }

    /** After a task's reward its list is shown anew. */
    public void handleTask(String type, String key) {
        // type and key are not used; the kind last passed to load is reloaded.
        load(shown);
    }

    public void release() {
        PigApi.cancel(call);
        view = null;
    }
}
