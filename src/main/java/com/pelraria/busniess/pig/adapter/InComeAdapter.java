/*
 * Shows invitees in a RecyclerView, one item_income row each, with avatar, nickname and the reward
 * earned. onCreateViewHolder and onBindViewHolder only forward to the public createHolder and
 * bindHolder. Those inflate a ViewHolder and fill it from the list passed to the constructor.
 */
package com.pelraria.busniess.pig.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelraria.business.common.view.widget.CircularWithBoxImage;
import com.pelraria.business.utils.NumberUtils;
import com.pelraria.busniess.pig.bean.InComeInfo;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

import java.util.List;

public class InComeAdapter extends RecyclerView.Adapter {

    private Context context;

    /**
     * Kept by reference; null means no rows.
     */
    private List<InComeInfo.DataBean.Inviteeaccid> invitees;

    public InComeAdapter(Context context, List<InComeInfo.DataBean.Inviteeaccid> invitees) {
        this.context = context;
        this.invitees = invitees;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHolder((ViewHolder) holder, position);
    }

    /**
     * The inflater comes from the parent's context, and viewType is ignored because every row uses
     * the same layout.
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_income,
                parent, false));
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public void bindHolder(ViewHolder holder, final int position) {
        InComeInfo.DataBean.Inviteeaccid item = invitees.get(position);
        holder.name.setText(item.getNickname() + "");
        // ic_default_head is passed as the placeholder image; the cast requires an Activity
        // context.
        ImageLoader.loadWithPlaceholder((Activity) context, holder.header, item.getFigureurl(), R.drawable.ic_default_head);
        // Multiplying by 1.0 makes the division floating-point, so 12345 becomes 1.2345 and is
        // shown as "1.23元" instead of the whole number 1.
        holder.reward.setText(NumberUtils.formatDecimal(item.getTotalReward() * 1.0 / 10000, 2) + "元");
    }

    @Override
    public int getItemCount() {
        return invitees != null ? invitees.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.header)
        CircularWithBoxImage header;

        @Bind(R.id.name)
        TextView name;

        @Bind(R.id.reward)
        TextView reward;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
