/*
 * Shows a list of task entries in a RecyclerView, each row with a title, a colored finished/total
 * progress text and bar, one reward amount with its icon, and a status button. setTasks replaces
 * the adapter's own list and triggers a full rebind, and onBindViewHolder draws each row from that
 * list. The adapter is the click listener for every status button. Binding stores the row position
 * in the button's tag, and onClick reads it back and forwards it to the registered
 * TaskClickListener, which can fetch the row's data through getTask.
 */
package com.pelraria.busniess.pig.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelraria.business.utils.DisplayUtils;
import com.pelraria.business.utils.NumberUtils;
import com.pelraria.busniess.pig.bean.TaskInfo;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表的Adapter
 */
public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The adapter owns this list. setTasks copies entries into it rather than keeping the caller's
     * list, so later changes to that list are not seen until setTasks runs again.
     */
    private List<TaskInfo.DataBean.TaskBean> tasks = new ArrayList<>();
    private TaskClickListener clickListener = null;
    private final Drawable fishIcon;
    private final Drawable goldCoinIcon;
    private final Drawable cardIcon;
    /**
     * Field initializers run before the constructor body, so iconSize already holds the dp_18
     * pixel size when the three icons are built.
     */
    private int iconSize = DisplayUtils.getDimensionPixelSize(R.dimen.dp_18);

    public TaskAdapter(Context context) {
        // The fish icon gets the dp_12 size as its second dimension, unlike the two square icons
        // built with iconSize twice.
        fishIcon = DisplayUtils.getScaledDrawable(R.drawable.ic_fish, iconSize,
                DisplayUtils.getDimensionPixelSize(R.dimen.dp_12));
        goldCoinIcon = DisplayUtils.getScaledDrawable(R.drawable.ic_gold_coin, iconSize, iconSize);
        cardIcon = DisplayUtils.getScaledDrawable(R.drawable.ic_card, iconSize, iconSize);
    }

    public void setTasks(List<TaskInfo.DataBean.TaskBean> tasks) {
        // A null list is treated as empty, so the adapter then shows no rows.
        if (tasks == null) {
            tasks = new ArrayList<>();
        }
        this.tasks.clear();
        this.tasks.addAll(tasks);
        this.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // This is the position stored by onBindViewHolder, so it reflects the row's position
            // as of its last bind.
            int pos = (Integer) v.getTag();
            clickListener.onTaskClick(v, pos);
        }
    }

    public void setClickListener(TaskClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_task_normal, viewGroup, false);
        TaskViewHolder holder = new TaskViewHolder(view);
        // The single adapter instance serves every button. Rows are told apart by the button tag,
        // not by the holder.
        holder.statusButton.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        TaskInfo.DataBean.TaskBean task = tasks.get(position);
        TaskViewHolder holder = (TaskViewHolder) viewHolder;
        holder.titleView.setText(task.getName());

        // Only the finished count is wrapped in a font color tag. With 3 of 5 done, this renders a
        // colored "3" followed by a plain "/5".
        String progressStr = "<font color='#FF7C07'>" + task.getFinish_times() + "</font>" + "/" + task.getTotal_times();
        holder.progressTextView.setText(Html.fromHtml(progressStr));

        // A positive fortune takes precedence, then a positive bonus; otherwise the card count is
        // shown, even when it is zero. For example, with fortune 0 and bonus 50 the row shows "50"
        // with the gold coin icon.
        if (task.getFortune() > 0) {
            holder.rewardView.setText(NumberUtils.formatNumber(task.getFortune()));
            holder.rewardView.setCompoundDrawables(null, null, fishIcon, null);
        } else if (task.getBonus() > 0) {
            holder.rewardView.setText(task.getBonus() + "");
            holder.rewardView.setCompoundDrawables(null, null, goldCoinIcon, null);
        } else {
            holder.rewardView.setText(task.getCard() + "");
            holder.rewardView.setCompoundDrawables(null, null, cardIcon, null);
        }

        // Max is set before progress because ProgressBar clamps progress to the current max. A
        // recycled row with a smaller old max would otherwise cut the new value short.
        holder.progressBar.setMax(task.getTotal_times());
        holder.progressBar.setProgress(task.getFinish_times());

        // Statuses 0, 1 and 2 each set the text, text color and background together. Any other
        // value leaves what this recycled holder last showed.
        if (task.getStatus() == 0) {
            holder.statusButton.setText("未完成");
            holder.statusButton.setTextColor(0xFFFFFFFF);
            holder.statusButton.setBackgroundResource(R.drawable.ic_btn_green);
        } else if (task.getStatus() == 1) {
            holder.statusButton.setText("立即领取");
            holder.statusButton.setTextColor(0xFFFFFFFF);
            holder.statusButton.setBackgroundResource(R.drawable.ic_btn_blue);
        } else if (task.getStatus() == 2) {
            holder.statusButton.setText("已完成");
            holder.statusButton.setTextColor(0xFFA7A7A7);
            holder.statusButton.setBackgroundResource(R.drawable.ic_btn_grey);
        }
        // The tag is set on every bind because holders are reused for different positions.
        holder.statusButton.setTag(position);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * pos must lie between 0 and getItemCount() - 1.
     */
    public TaskInfo.DataBean.TaskBean getTask(int pos) {
        return tasks.get(pos);
    }

    /**
     * Receives the clicked button and the position read from its tag.
     */
    public interface TaskClickListener {
        void onTaskClick(View v, int pos);
    }

    public class TaskViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView rewardView;
        public TextView progressTextView;
        public ProgressBar progressBar;
        public Button statusButton;

        public TaskViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            rewardView = itemView.findViewById(R.id.tv_jiangli1);
            progressTextView = itemView.findViewById(R.id.tv_progress);
            progressBar = itemView.findViewById(R.id.progressBar);
            statusButton = itemView.findViewById(R.id.btn_status);
        }
    }
}
