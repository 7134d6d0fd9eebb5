/*
 * Shows a list of DesignationInfo.DataBean.ListBean items. Each row shows the item's image, and
 * its background and its lock or status overlay are chosen by the item's status.
 * onCreateViewHolder makes every row report clicks to this adapter, onBindViewHolder records the
 * row position in the view tag, and onClick passes that position to the registered
 * OnDesignationClickListener. The listener can then look up the bean with getItem. Items are only
 * added through addItems, which appends to the existing list.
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

import com.pelraria.busniess.pig.bean.DesignationInfo;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

public class DesignationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    public class DesignationViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconBackground;
        public ImageView lockIcon;
        public ImageView icon;
        public TextView statusView;

        public DesignationViewHolder(View itemView) {
            super(itemView);
            iconBackground = (ImageView) itemView.findViewById(R.id.iv_icon_bkg);
            lockIcon = (ImageView) itemView.findViewById(R.id.iv_icon_lock);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);

        }
    }

    public interface OnDesignationClickListener {
        void onItemClick(View v, int position);
    }


    private List<DesignationInfo.DataBean.ListBean> items = new ArrayList<>();
    private OnDesignationClickListener itemClickListener = null;

    private Context context;

    public DesignationAdapter(Context context) {
        this.context = context;
    }


    /**
     * Appends to the current items without clearing them, then rebinds every row.
     */
    public void addItems(List<DesignationInfo.DataBean.ListBean> data) {
        items.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Does nothing until setItemClickListener has been called. The position comes from the
            // tag set in onBindViewHolder.
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }


    public void setItemClickListener(OnDesignationClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_designation_normal, parent, false);
        DesignationViewHolder holder = new DesignationViewHolder(view);
        view.setOnClickListener(this);
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DesignationInfo.DataBean.ListBean designationBean = items.get(position);
        DesignationViewHolder designationViewHolder = (DesignationViewHolder) holder;
        // context must be an Activity, or this cast throws ClassCastException.
        ImageLoader.load((Activity) context, designationViewHolder.icon, designationBean.getImg());

        // status: 0 = in use, 1 = owned, 2 = locked
        if (designationBean.getStatus() == 0) {
            // Each of the three branches sets the lock visibility, the status label visibility and
            // the background. This way a recycled holder shows no leftover overlay from its
            // previous item when the status is 0, 1 or 2.
            designationViewHolder.lockIcon.setVisibility(View.GONE);
            designationViewHolder.statusView.setText("使用中");
            designationViewHolder.statusView.setVisibility(View.VISIBLE);
            designationViewHolder.iconBackground.setImageResource(R.drawable.bg_head_checked);
        } else if (designationBean.getStatus() == 1) {
            designationViewHolder.lockIcon.setVisibility(View.GONE);
            designationViewHolder.statusView.setVisibility(View.GONE);
            designationViewHolder.iconBackground.setImageResource(R.drawable.bg_head_unchecked);
        } else if (designationBean.getStatus() == 2) {
            designationViewHolder.lockIcon.setVisibility(View.VISIBLE);
            designationViewHolder.statusView.setVisibility(View.GONE);
            designationViewHolder.iconBackground.setImageResource(R.drawable.bg_head_locked);
        }
        // Records the position that onClick later hands to the listener.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Returns the bean at a position received by the click listener.
     */
    public DesignationInfo.DataBean.ListBean getItem(int position) {
        return items.get(position);
    }



}
