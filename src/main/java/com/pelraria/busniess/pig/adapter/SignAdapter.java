/*
 * Shows a row of sign-in days, each with a bonus amount, a status text and an icon chosen from the
 * entry's is_sign value. setData replaces the whole list. onBindViewHolder stores each row's
 * position in its view tag, and a tap on any row reaches this adapter, which passes that position
 * to the registered listener.
 */
package com.pelraria.busniess.pig.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.business.utils.DisplayUtils;
import com.pelraria.busniess.pig.bean.SignInfo;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

public class SignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private List<SignInfo.DataBean.ConfigBean> configs = new ArrayList<>();
    private Context context;
    private int iconSize;

    public SignAdapter(Context context){
        this.context = context;
        iconSize = DisplayUtils.getDimensionPixelSize(R.dimen.dp_18);
    }

    /**
     * Always replaces the current list; a null list clears it.
     */
    public void setData(List<SignInfo.DataBean.ConfigBean> configs) {
        if(configs == null){
            configs =  new ArrayList<>();
        }
        this.configs.clear();
        this.configs.addAll(configs);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onItemClick(v, (int) v.getTag());
        }
    }
    private OnSignClickListener listener = null;
    public void setOnItemClickListener(OnSignClickListener listener){
        this.listener = listener;
    }
    public interface OnSignClickListener{
        void onItemClick(View v, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sign_normal, viewGroup, false);
        SignViewHolder holder = new SignViewHolder(v);
        // The row view itself is the click target, so a tap anywhere in the cell counts.
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SignInfo.DataBean.ConfigBean item = configs.get(position);
        SignViewHolder viewHolder = (SignViewHolder) holder;
        // E.g. a bonus of 20 shows "+20".
        viewHolder.coinsView.setText("+"+item.getBonus());
        // is_sign 0 shows the day count with a "天" suffix, 1 shows "已签" with the ic_unsign_coins
        // icon, and 2 shows "签到" with the coin icon. Any other value sets neither status nor icon,
        // so a recycled row keeps what it showed before.
        if(item.getIs_sign() == 0){
            viewHolder.statusView.setText(item.getDays()+"天");
            // Only the last entry in the list gets the gift icon, so its look depends on list
            // order, not on its day number.
            if(position==configs.size()-1){
                viewHolder.iconView.setImageResource(R.drawable.ic_sign_liwu);
            }else{
                viewHolder.iconView.setImageResource(R.drawable.ic_sign_coins);
            }
        }else if (item.getIs_sign() == 1){
            viewHolder.statusView.setText("已签");
            viewHolder.iconView.setImageResource(R.drawable.ic_unsign_coins);
        }else if(item.getIs_sign() == 2){
            viewHolder.statusView.setText("签到");
            viewHolder.iconView.setImageResource(R.drawable.ic_sign_coins);
        }
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return configs.size();
    }

    public class SignViewHolder extends RecyclerView.ViewHolder{
        public TextView coinsView;
        public TextView statusView;
        public ImageView iconView;

        public SignViewHolder(View itemView) {
            super(itemView);
            coinsView = (TextView) itemView.findViewById(R.id.tv_coins);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }
}
