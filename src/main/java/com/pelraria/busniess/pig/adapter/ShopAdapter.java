/*
 * Shows shop items in rows of three and picks a layout per item from its type: 2 uses a locked
 * layout, -1 a placeholder layout, and any other type the normal layout with a price button.
 * setData fills the list and pads it with type -1 placeholders so the last row is full. Taps on
 * the price button reach the adapter, which reads the position stored in the button's tag and
 * passes it to the listener. The caller can then look the entry up with getItem. Two price icons
 * are built once in the constructor and reused on every bind.
 */
package com.pelraria.busniess.pig.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.business.utils.DisplayUtils;
import com.pelraria.busniess.pig.bean.PigInfo;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private List<PigInfo> items = new ArrayList<>();
    private Context context;

    public ShopAdapter(Context context){
        this.context = context;
        int iconSize = DisplayUtils.getDimensionPixelSize(R.dimen.dp_14);
        // The fish icon is 56/36 as wide as it is tall; multiplying before dividing keeps integer
        // precision, e.g. a 14 px size gives 784 / 36 = 21 px wide.
        this.fishIcon = DisplayUtils.getDrawable(R.drawable.ic_fish, iconSize * 56 / 36, iconSize);
        this.goldCoinIcon = DisplayUtils.getDrawable(R.drawable.ic_gold_coin, iconSize, iconSize);
    }

    public void setData(List<PigInfo> items) {
        if(items == null){
            items =  new ArrayList<>();
        }
        if(this.items.size()>0){
            this.items.clear();
        }
        this.items.addAll(items);
        // pad the last row of three with placeholder items
        int lastCount = this.items.size()%3;
        if(lastCount != 0){
            for(int i=0;i<3-lastCount;i++){
                PigInfo info = new PigInfo();
                info.setType(-1);
                this.items.add(info);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        if(listener != null){
            // The tag holds the position set on the coin button in onBindViewHolder; only the
            // normal layout registers this listener.
            listener.onItemClick(v, (int) v.getTag());
        }
    }
    private OnShopClickListener listener = null;
    public void setOnItemClickListener(OnShopClickListener listener){
        this.listener = listener;
    }
    private final Drawable fishIcon;
    private final Drawable goldCoinIcon;

    @Override
    public int getItemViewType(int position) {
        // The item type doubles as the view type, so locked, placeholder and normal holders are
        // recycled separately and never swapped.
        return items.get(position).getType();
    }
    public interface OnShopClickListener{
        void onItemClick(View v, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder holder;
        if(type == 2) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_lock, viewGroup, false);
            holder = new LockViewHolder(v);
        } else if(type == -1){
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_will, viewGroup, false);
            holder = new WillViewHolder(v);
        }else {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_shop_normal, viewGroup, false);
            holder = new NormalViewHolder(v);
            ((NormalViewHolder) holder).coinButton.setOnClickListener(this);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PigInfo item = items.get(position);
        // Placeholder holders match neither branch and need no binding.
        if(holder instanceof NormalViewHolder) {
            NormalViewHolder viewHolder = (NormalViewHolder) holder;
            ImageLoader.loadImage((Activity) context, viewHolder.iconView, item.getImg());
            viewHolder.levelView.setText(item.getLevelStr());
            viewHolder.nameView.setText(item.getName());
            // Gold items show the gold coin icon with the integer gold price; other items show the
            // fish icon with the real-price string.
            if(item.isIs_gold_buy()){
                viewHolder.coinButton.setCompoundDrawables(goldCoinIcon, null, null, null);
                viewHolder.coinButton.setText(item.getBuy_gold()+"");
            }else{
                viewHolder.coinButton.setCompoundDrawables(fishIcon, null, null, null);
                viewHolder.coinButton.setText(item.getRealPrice());
            }
            // Types 0 and 3 get the blue button with white text; any other type that reaches the
            // normal layout, such as 1, gets the grey button.
            if (item.getType() == 0 || item.getType()==3) {
                viewHolder.coinButton.setBackgroundResource(R.drawable.ic_btn_blue);
                viewHolder.coinButton.setTextColor(0xFFFFFFFF);
            }else {
                viewHolder.coinButton.setTextColor(0xFFFEFEFE);
                viewHolder.coinButton.setBackgroundResource(R.drawable.ic_btn_grey);
            }
            // Set on every bind because the holder may have been recycled from another position.
            viewHolder.coinButton.setTag(position);
        }else if(holder instanceof LockViewHolder) {
            LockViewHolder viewHolder = (LockViewHolder) holder;
            // Locked items load the image tinted with a fixed color and show only the level.
            ImageLoader.loadTintedImage((Activity) context, viewHolder.iconView, item.getImg(), 0xFFF6D8B0);
            viewHolder.levelView.setText(item.getLevelStr());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns null instead of throwing for a negative or too-large position; a padded placeholder
     * comes back as a PigInfo with type -1.
     */
    public PigInfo getItem(int position){
        if(position < 0 || items.size() <= position){
            return null;
        }
        return items.get(position);
    }

    public class NormalViewHolder extends RecyclerView.ViewHolder{
        public ImageView iconView;
        public TextView nameView;
        public Button coinButton;
        public TextView levelView;

        public NormalViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            coinButton = (Button) itemView.findViewById(R.id.btn_coin);
            levelView = (TextView) itemView.findViewById(R.id.tv_level);
        }
    }

    public class LockViewHolder extends RecyclerView.ViewHolder{
        public ImageView iconView;
        public TextView levelView;

        public LockViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            levelView = (TextView) itemView.findViewById(R.id.tv_level);
        }
    }
    public class WillViewHolder extends RecyclerView.ViewHolder{

        public WillViewHolder(View itemView) {
            super(itemView);
        }
    }
}
