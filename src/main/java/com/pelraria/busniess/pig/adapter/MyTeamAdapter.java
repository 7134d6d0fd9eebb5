/*
 * Shows a RecyclerView list of team members with nickname, avatar and a reward amount. setData
 * replaces or appends rows and triggers a full rebind, and onBindViewHolder fills a TeamViewHolder
 * from each entry.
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

import com.pelraria.business.utils.NumberUtils;
import com.pelraria.busniess.pig.bean.TeamTributeInfo;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

public class MyTeamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<TeamTributeInfo.DataBean.TributeBean> tributes = new ArrayList<>();
    private Context context;

    public MyTeamAdapter(Context context){
        this.context = context;
    }

    /**
     * With first true the rows are replaced, otherwise appended; null is treated as an empty list,
     * so it changes nothing unless first is true.
     */
    public void setData(List<TeamTributeInfo.DataBean.TributeBean> tributes, boolean first) {
        if(tributes == null){
            tributes =  new ArrayList<>();
        }
        if(first) {
            this.tributes.clear();
        }
        this.tributes.addAll(tributes);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_team, viewGroup, false);
        return new TeamViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TeamTributeInfo.DataBean.TributeBean item = tributes.get(position);
        TeamViewHolder viewHolder = (TeamViewHolder) holder;
        viewHolder.nameView.setText(item.getNickname()+"");
        // Zero is shown as a plain "0". Otherwise the reward is divided by 10000 in floating
        // point, which the *1.0 forces, e.g. 12345 becomes 1.2345, and NumberUtils.formatDecimal
        // is then called with that value and 2.
        viewHolder.incomeView.setText(item.getTotalReward()==0?"0":NumberUtils.formatDecimal(item.getTotalReward()*1.0/10000,2)+"");
        // The context must be an Activity for this cast to succeed.
        ImageLoader.loadImage((Activity) context, viewHolder.headView, item.getFigureurl(), R.drawable.ic_default_head);
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return tributes.size();
    }

    public class TeamViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public ImageView headView;
        private TextView incomeView;

        public TeamViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            headView = (ImageView) itemView.findViewById(R.id.iv_left_head);
            incomeView = (TextView) itemView.findViewById(R.id.tv_income);
        }
    }
}
