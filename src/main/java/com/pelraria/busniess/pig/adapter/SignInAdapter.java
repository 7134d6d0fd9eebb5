/*
 * Binds sign-in entries as a richer cell with a corner label, a number, a status text and an icon
 * that has separate background and foreground layers. onBindViewHolder first writes default texts,
 * then overrides them according to is_sign and is_double. In the signed state it also reads a
 * stored boolean preference that can suppress the doubled look. Whole rows are clickable and
 * report their tagged position to the listener, and the entry can be read back with getConfig.
 */
package com.pelraria.busniess.pig.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.business.common.storage.preference.PreferenceHelper;
import com.pelraria.business.utils.DisplayUtils;
import com.pelraria.busniess.pig.bean.SignInfo;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

public class SignInAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    private List<SignInfo.DataBean.ConfigBean> configs = new ArrayList<>();
    private Context context;
    private int iconSize;

    public SignInAdapter(Context context){
        this.context = context;
        iconSize = DisplayUtils.getDimensionPixelSize(R.dimen.dp_18);
    }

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
    private OnSignInClickListener listener = null;
    public void setOnItemClickListener(OnSignInClickListener listener){
        this.listener = listener;
    }
    public interface OnSignInClickListener{
        void onItemClick(View v, int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sign_normal, viewGroup, false);
        SignInViewHolder holder = new SignInViewHolder(v);
        v.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SignInfo.DataBean.ConfigBean item = configs.get(position);
        SignInViewHolder viewHolder = (SignInViewHolder) holder;
        // Defaults written for every row; the branches below overwrite them as needed.
        viewHolder.coinsView.setText("+"+item.getBonus());
        viewHolder.numView.setText(""+item.getBonus());
        viewHolder.statusView.setText(item.getDays()+"天");
        // Each branch sets coinsView visibility, numView text and both icon layers, because
        // recycled holders would otherwise keep the previous row's state. An is_sign outside 0 to
        // 2 keeps only these default texts and leaves visibility and icons unchanged.
        if(item.getIs_sign() == 0){
            viewHolder.statusView.setText(item.getDays()+"天");
            // The last unsigned entry is shown as a special prize: gift background, a corner label
            // and no number.
            if(position==configs.size()-1){
                viewHolder.iconView.setBackgroundResource(R.drawable.ic_sign_liwu);
                // Resource 0 clears the foreground image so only the background shows.
                viewHolder.iconView.setImageResource(0);
                viewHolder.numView.setText("");
                viewHolder.coinsView.setText("神秘宝籍");
                viewHolder.coinsView.setBackgroundResource(R.drawable.ic_sign_liwu_cornor);
                viewHolder.coinsView.setVisibility(View.VISIBLE);
            }else{
                viewHolder.coinsView.setVisibility(View.INVISIBLE);
                viewHolder.numView.setText(""+item.getBonus());
                viewHolder.iconView.setBackgroundResource(R.drawable.ic_sign_coins);
                viewHolder.iconView.setImageResource(0);
            }
        }else if (item.getIs_sign() == 1){
            // When this stored flag is true, a signed day marked is_double falls back to the plain
            // signed look; the default false keeps the doubled look.
            boolean closeVideo = PreferenceHelper.getBoolean("polling_verify_code_onff", false);
            if(item.getIs_double()==1 && !closeVideo){
                // The corner label here shows the plain bonus, e.g. 50 gives "+50金币".
                viewHolder.coinsView.setText("+"+item.getBonus()+"金币");
                viewHolder.coinsView.setBackgroundResource(R.drawable.ic_sign_today_cornor);
                viewHolder.coinsView.setVisibility(View.VISIBLE);
                viewHolder.statusView.setText("可翻倍");
                viewHolder.numView.setText("");
                viewHolder.iconView.setBackgroundResource(R.drawable.ic_sign_video_bg);
                viewHolder.iconView.setImageResource(R.drawable.ic_sign_video_play);
            }else {
                viewHolder.coinsView.setVisibility(View.INVISIBLE);
                viewHolder.numView.setText(""+item.getBonus());
                viewHolder.statusView.setText("已签");

                viewHolder.iconView.setBackgroundResource(R.drawable.ic_unsign_coins);
                viewHolder.iconView.setImageResource(0);
            }
        }else if(item.getIs_sign() == 2){
            viewHolder.statusView.setText("领取");
            // Unlike the signed case, this state ignores the preference and shows twice the bonus,
            // e.g. 50 gives "+100金币", with the video icon layers.
            if(item.getIs_double()==1){
                viewHolder.coinsView.setText("+"+item.getBonus()*2+"金币");
                viewHolder.coinsView.setBackgroundResource(R.drawable.ic_sign_today_cornor);
                viewHolder.coinsView.setVisibility(View.VISIBLE);
                viewHolder.numView.setText("");
                viewHolder.iconView.setBackgroundResource(R.drawable.ic_sign_video_bg);
                viewHolder.iconView.setImageResource(R.drawable.ic_sign_video_play);
            }else {
                viewHolder.coinsView.setVisibility(View.INVISIBLE);
                viewHolder.numView.setText(""+item.getBonus());
                viewHolder.iconView.setBackgroundResource(R.drawable.ic_sign_coins);
                viewHolder.iconView.setImageResource(0);
            }
        }
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return configs.size();
    }

    /**
     * Reads the list directly, so a position outside it throws IndexOutOfBoundsException.
     */
    public SignInfo.DataBean.ConfigBean getConfig(int pos){
        return configs.get(pos);
    }

    public class SignInViewHolder extends RecyclerView.ViewHolder{
        public TextView coinsView;
        private TextView numView;
        public TextView statusView;
        public ImageView iconView;
        public SignInViewHolder(View itemView) {
            super(itemView);
            coinsView = (TextView) itemView.findViewById(R.id.tv_coins);
            statusView = (TextView) itemView.findViewById(R.id.tv_status);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            numView = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
