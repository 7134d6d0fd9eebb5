/*
 * Shows a list of EmailInfo rows in a RecyclerView and picks one of three layouts for each row
 * from the item's view_type. setItems copies a new list into the adapter's own list and redraws
 * everything. getItemViewType, onCreateViewHolder and onBindViewHolder all read the same
 * view_type, so they must agree on its values. Every row's root view uses this adapter as its
 * click listener, and onBindViewHolder stores the row position in the view tag so onClick can pass
 * it on to the registered ItemClickListener.
 */
package com.pelraria.busniess.pig.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelraria.busniess.pig.bean.EmailInfo;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

public class EmailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * setItems copies rows into this list, so later changes to the caller's list don't show here
     * until setItems runs again.
     */
    private List<EmailInfo.DataBean.ListBean> items = new ArrayList<>();

    private Context context;

    public EmailAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null list keeps the current rows but still triggers a full redraw; a non-null list, even
     * an empty one, replaces all rows.
     */
    public void setItems(List<EmailInfo.DataBean.ListBean> itemsNew) {
        if (itemsNew != null) {
            items.clear();
            items.addAll(itemsNew);
        }
        notifyDataSetChanged();
    }

    /**
     * Stays null until setOnItemClickListener is called, and onClick ignores clicks until then.
     */
    private ItemClickListener listener = null;

    @Override
    public void onClick(View view) {
        if (listener != null) {
            // 设置为view的tag值为其对应的数据项在列表中的位置，使用view的getTag方法获取其位置
            listener.onItemClick(view, (Integer) view.getTag());
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int pos);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewholder;
        if (viewType == 1) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_line, viewGroup, false);
            viewholder = new EmailLineHolder(rootView);
            rootView.setOnClickListener(this);
            return viewholder;
        } else if (viewType == 0) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.item_setting_normal, viewGroup, false);
            viewholder = new NormalHolder(rootView);
            rootView.setOnClickListener(this);
            return viewholder;
        } else {
            View rootView = LayoutInflater.from(context).inflate(R.layout.exchange_item_empty, viewGroup, false);
            viewholder = new ItemEmptyHolder(rootView);
            rootView.setOnClickListener(this);
        }
        return viewholder;
    }

    @Override
    public int getItemViewType(int position) {
        // This is the value onCreateViewHolder switches on, and onBindViewHolder casts to
        // NormalHolder for 0, so the two must stay in step.
        return items.get(position).view_type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        EmailInfo.DataBean.ListBean model = items.get(position);
        // Only normal rows (type 0) get content; line and empty rows keep their inflated layout as
        // it is.
        if (model.view_type == 0) {
            NormalHolder holder = (NormalHolder) viewHolder;
            // A null title becomes an empty string before HTML parsing, so the row shows blank
            // text instead of failing.
            holder.title.setText(Html.fromHtml(model.getTitle() == null ? "" : model.getTitle()));
            // Tips, arrow icon and colour are set again on each bind because holders are reused
            // across rows.
            holder.tips.setText("");
            holder.rightIcon.setVisibility(View.VISIBLE);
            holder.rightIcon.setImageResource(R.drawable.ic_go);
            holder.title.setTextColor(-7254528);
        }

        // This is set for every row type, because every row sends its clicks through onClick,
        // which reads this tag.
        viewHolder.itemView.setTag(position);

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The index must lie in 0 until getItemCount(); the pos given to the click listener can be
     * passed here directly.
     */
    public EmailInfo.DataBean.ListBean getItem(int position) {
        return items.get(position);
    }

    class ItemEmptyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;

        public ItemEmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public class NormalHolder extends RecyclerView.ViewHolder {
        public ImageView leftIcon;
        public TextView title;
        public TextView tips;
        public ImageView rightIcon;

        public NormalHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            tips = (TextView) itemView.findViewById(R.id.tv_tips);
            leftIcon = (ImageView) itemView.findViewById(R.id.iv_left_icon);
            rightIcon = (ImageView) itemView.findViewById(R.id.iv_right_icon);
        }
    }

    public class EmailLineHolder extends RecyclerView.ViewHolder {
        public EmailLineHolder(View itemView) {
            super(itemView);
        }
    }

}
