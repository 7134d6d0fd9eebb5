/*
 * Feeds a RecyclerView that can keep scrolling through today's tribute entries. setData replaces
 * the adapter's list, getItemCount reports Integer.MAX_VALUE for any non-empty list, and
 * onBindViewHolder maps each position back into the real list with a modulo. Each row shows a
 * nickname, a reward text and an avatar.
 */
package com.pelraria.busniess.pig.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.busniess.pig.bean.MyInvitationInfo;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

public class AutoPollTodayDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<MyInvitationInfo.DataBean.TodayTributeBean> todayBeans = new ArrayList<>();

    private Context context;

    public AutoPollTodayDataAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument is treated as an empty list. The entries are copied into the adapter's own
     * list, so later changes to the caller's list are not seen until setData runs again.
     */
    public void setData(List<MyInvitationInfo.DataBean.TodayTributeBean> todayBeans) {
        if(todayBeans == null){
            todayBeans =  new ArrayList<>();
        }
        this.todayBeans.clear();
        this.todayBeans.addAll(todayBeans);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_today_data, parent, false);
        return new TodayDataViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (todayBeans.size() > 0) {
            // The modulo wraps large positions onto real entries; for example, with 3 entries,
            // position 7 shows entry 1. The size check above keeps the modulo from dividing by
            // zero.
            MyInvitationInfo.DataBean.TodayTributeBean todayTributeBean = todayBeans.get(position % todayBeans.size());
            TodayDataViewHolder todayDataViewHolder = ((TodayDataViewHolder) holder);
            // Because of the empty-string prefix, a null nickname is shown as the text null
            // instead of causing an error.
            todayDataViewHolder.nameView.setText("" + todayTributeBean.getNickname());
            todayDataViewHolder.incomeView.setText("进贡" + todayTributeBean.getTodayReward() + "元");
            // context must be an Activity, or this cast throws ClassCastException.
            ImageLoader.loadWithPlaceholder((Activity) context, todayDataViewHolder.headView, todayTributeBean.getFigureurl(), R.drawable.ic_default_head);
            holder.itemView.setTag(position);
        }
    }

    // Endless scrolling: any non-empty list reports Integer.MAX_VALUE items
    @Override
    public int getItemCount() {
        return todayBeans.size() > 0 ? Integer.MAX_VALUE : todayBeans.size();
    }



    public class TodayDataViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView headView;
        private TextView incomeView;
        public TodayDataViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            headView = (ImageView) itemView.findViewById(R.id.iv_left_head);
            incomeView = (TextView) itemView.findViewById(R.id.tv_income);
        }
    }


}
