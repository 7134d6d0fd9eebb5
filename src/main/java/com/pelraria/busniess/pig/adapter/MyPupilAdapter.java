/*
 * Shows a RecyclerView list of invitees, each row with a nickname, an avatar, an activation time
 * and a level, or a remind button in place of time and level. setData fills or extends the backing
 * list and sets a display mode that onBindViewHolder reads for every row, where mode 2 switches
 * rows to the remind layout. A remind tap sends the bound item and position to the listener from
 * setOnItemClickListener. The listener is checked at tap time, so it may be set before or after
 * data arrives.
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

import com.pelraria.busniess.pig.bean.MyInvitationListInfo;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

public class MyPupilAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<MyInvitationListInfo.DataBean.InviteeaccidBean> invitees = new ArrayList<>();
    private Context context;
    /**
     * Display mode shared by all rows; only the value 2 changes the layout.
     */
    private int mode;

    public MyPupilAdapter(Context context){
        this.context = context;
    }

    /**
     * With first true the list is replaced, otherwise entries are appended, e.g. 10 shown plus 10
     * passed with first false gives 20. A null list counts as empty. The new mode also applies to
     * old rows, since every row is rebound.
     */
    public void setData(List<MyInvitationListInfo.DataBean.InviteeaccidBean> invitees, int mode, boolean first) {
        if(invitees == null){
            invitees =  new ArrayList<>();
        }
        this.mode = mode;
        if(first) {
            this.invitees.clear();
        }
        this.invitees.addAll(invitees);
        notifyDataSetChanged();
    }

    public int getMode(){
        return mode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_pupil, viewGroup, false);
        return new PupilViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MyInvitationListInfo.DataBean.InviteeaccidBean item = invitees.get(position);
        PupilViewHolder viewHolder = (PupilViewHolder) holder;
        // Concatenating with "" turns a null nickname into the text "null" instead of passing
        // null.
        viewHolder.nameView.setText(item.getNickname()+"");
        viewHolder.timeView.setText(item.getActivetime());
        viewHolder.levelView.setText("lv"+ item.getLv());
        // The context must be an Activity, or this cast throws ClassCastException.
        ImageLoader.loadImage((Activity) context, viewHolder.headView, item.getFigureurl(), R.drawable.ic_default_head);
        // Both branches set every visibility because holders are recycled; otherwise a row last
        // bound in mode 2 would keep its remind button.
        if(mode == 2) {
            viewHolder.remindView.setVisibility(View.VISIBLE);

            viewHolder.remindView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onItemClick(item, position);
                    }
                }
            });
            viewHolder.levelView.setVisibility(View.GONE);
            viewHolder.timeView.setVisibility(View.GONE);
        } else {
            viewHolder.levelView.setVisibility(View.VISIBLE);
            viewHolder.timeView.setVisibility(View.VISIBLE);
            viewHolder.remindView.setVisibility(View.GONE);
        }
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return invitees.size();
    }

    public class PupilViewHolder extends RecyclerView.ViewHolder{
        public TextView nameView;
        public ImageView headView;
        public TextView timeView;
        public TextView levelView;
        public TextView remindView;

        public PupilViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            headView = (ImageView) itemView.findViewById(R.id.iv_left_head);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            levelView = (TextView) itemView.findViewById(R.id.tv_level);
            remindView = (TextView) itemView.findViewById(R.id.tv_remind);
        }
    }
    private OnPupilClickListener listener;
    public void setOnItemClickListener(OnPupilClickListener listener){
        this.listener = listener;
    }
    public interface OnPupilClickListener{
        void onItemClick(MyInvitationListInfo.DataBean.InviteeaccidBean item, int position);
    }
}
