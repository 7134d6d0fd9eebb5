/*
 * Lists team tribute entries, each row showing a nickname, an avatar loaded from a URL, and an
 * income figure scaled down from the raw reward. setData copies the given entries into the
 * adapter's own list and triggers a full rebind. The stored Context is cast to Activity when
 * avatars load, so the adapter must be built with an Activity.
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

import com.pelraria.busniess.pig.bean.TeamTributeInfo;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

public class TodayDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<TeamTributeInfo.DataBean.TributeBean> tributes = new ArrayList<>();
    private Context context;

    public TodayDataAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null is treated as an empty list. Entries are copied, so the caller's list itself is not
     * kept.
     */
    public void setData(List<TeamTributeInfo.DataBean.TributeBean> tributes) {
        if(tributes == null){
            tributes =  new ArrayList<>();
        }
        this.tributes.clear();
        this.tributes.addAll(tributes);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_today_data, viewGroup, false);
        return new TributeViewHolder(view);
    }

    public class TributeViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView headView;
        private TextView incomeView;

        public TributeViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            headView = itemView.findViewById(R.id.iv_left_head);
            incomeView = itemView.findViewById(R.id.tv_income);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        TeamTributeInfo.DataBean.TributeBean tribute = tributes.get(i);
        TributeViewHolder holder = (TributeViewHolder) viewHolder;
        // String concatenation accepts any nickname type, and a null nickname shows as the text
        // null.
        holder.nameView.setText("" + tribute.getNickname());
        // Zero shows as "0". Any other reward is divided by 10000 as a double, so 25000 shows
        // "2.5" and 10000 shows "1.0".
        holder.incomeView.setText("" + (tribute.getTotalReward() == 0 ? "0" : 1.0 * tribute.getTotalReward() / 10000));
        // ic_default_head is passed as the default image for the avatar.
        ImageLoader.loadImage((Activity) context, holder.headView, tribute.getFigureurl(), R.drawable.ic_default_head);
        holder.itemView.setTag(i);
    }

    @Override
    public int getItemCount() {
        return tributes.size();
    }
}
