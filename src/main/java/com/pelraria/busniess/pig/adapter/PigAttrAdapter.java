/*
 * Lists attribute entries whose title and channel are HTML strings rendered by Html.fromHtml,
 * using one shared CoinImageGetter as the tag handler. Every row view routes its click to this
 * adapter, which reads the position that onBindViewHolder stored in the view's tag and passes it
 * to the registered listener. setData replaces the whole list and rebinds every row.
 */
package com.pelraria.busniess.pig.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.busniess.pig.bean.PigAttrInfo;
import com.pelraria.busniess.pig.utils.CoinImageGetter;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

public class PigAttrAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private List<PigAttrInfo> items = new ArrayList<>();
    private Context context;

    /**
     * Built once in the constructor with 15 and reused for every row's title and channel.
     */
    private final CoinImageGetter tagHandler;

    public PigAttrAdapter(Context context){
        this.context = context;
        tagHandler = new CoinImageGetter(15);
    }

    /**
     * Always replaces the contents; the size check only skips clearing a list that is already
     * empty. Null becomes an empty list.
     */
    public void setData(List<PigAttrInfo> items) {
        if(items == null){
            items =  new ArrayList<>();
        }
        if(this.items.size()>0){
            this.items.clear();
        }
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            listener.onItemClick(v, (int) v.getTag());
        }
    }
    private OnPigAttrClickListener listener = null;
    public void setOnItemClickListener(OnPigAttrClickListener listener){
        this.listener = listener;
    }
    public interface OnPigAttrClickListener{
        void onItemClick(View v, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_attr_normal, viewGroup, false);
        PigAttrViewHolder holder = new PigAttrViewHolder(v);
        // The listener is attached once per holder rather than on every bind; the position comes
        // from the tag at click time.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PigAttrInfo item = items.get(position);
        PigAttrViewHolder viewHolder = (PigAttrViewHolder) holder;
        // Status 0 goes through the loadImage overload with an extra int argument; any other
        // status loads the image plainly.
        if(item.status == 0) {
            ImageLoader.loadImage((Activity) context, viewHolder.iconView, item.res, 0xFFB03F17);
        } else {
            ImageLoader.loadImage((Activity) context, viewHolder.iconView, item.res);
        }
        // The handler is passed as the third argument, so Html.fromHtml calls it for tags it does
        // not handle itself; no image getter is given.
        viewHolder.titleView.setText(Html.fromHtml(item.title,null,tagHandler));
        viewHolder.channelView.setText(Html.fromHtml(item.channel,null, tagHandler));
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class PigAttrViewHolder extends RecyclerView.ViewHolder{
        public ImageView bgView;
        public ImageView iconView;
        public TextView titleView;
        public TextView channelView;

        public PigAttrViewHolder(View itemView) {
            super(itemView);
            bgView = (ImageView) itemView.findViewById(R.id.iv_icon_bg);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            titleView = (TextView) itemView.findViewById(R.id.tv_name);
            channelView = (TextView) itemView.findViewById(R.id.tv_channel);
            // The background is the same drawable for every row, so it is loaded once when the
            // holder is created, not on bind; this also needs the context to be an Activity.
            ImageLoader.loadImage((Activity) context, bgView, R.drawable.bg_pig_attr);
        }
    }
}
