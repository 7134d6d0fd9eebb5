/*
 * Builds the mall screen's mixed RecyclerView, where each item's type picks the layout. Type 0 is
 * a header linking to the exchange history, 1 is a goods card, 2 and 4 are title rows that share
 * ItemTitleHolder with different layouts, and 3 is a divider line. updateItems appends or replaces
 * items, and onBindViewHolder fills each holder by its class, rendering HTML names with
 * CoinImageGetter for inline images. Tapping a goods card opens its detail screen and reports an
 * analytics event.
 */
package com.pelraria.busniess.pig.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.busniess.pig.activity.ExchangeGDTDetailActivity;
import com.pelraria.busniess.pig.activity.ExchangeGDTHistoryActivity;
import com.pelraria.busniess.pig.bean.MallBean;
import com.pelraria.busniess.pig.utils.CoinImageGetter;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

public class MallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Returns the adapter's own list, so changes made through it show only after a caller triggers
     * a redraw.
     */
    public List<MallBean.DataBean.InfoBean.ListBean> getItems() {
        return items;
    }

    private List<MallBean.DataBean.InfoBean.ListBean> items = new ArrayList<>();

    private Context context;

    /**
     * Pixel sizes are read once from dimension resources in the constructor and reused on every
     * bind.
     */
    private int imageWidth;
    private int imageHeight;
    private int defaultImageHeight;//默认状态下的高度

    public MallAdapter(Context context) {
        this.context = context;
        imageWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_121);
        imageHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_66);
        defaultImageHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_92);
    }

    /**
     * @param isRefresh 是否是刷新
     */
    public void updateItems(List<MallBean.DataBean.InfoBean.ListBean> itemNew, boolean isRefresh) {
        if (isRefresh)
            items.clear();
        items.addAll(itemNew);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Must return one of 0 to 4, the only types onCreateViewHolder inflates a layout for.
        return items.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewholder;
        if (viewType == 0) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.mall_top, viewGroup, false);
            viewholder = new TopHolder(rootView);
            return viewholder;
        } else if (viewType == 1) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.mall_item, viewGroup, false);
            viewholder = new ItemHolder(rootView);
            return viewholder;
        } else if (viewType == 4) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.mall_title, viewGroup, false);
            viewholder = new ItemTitleHolder(rootView);
            return viewholder;
        } else if (viewType == 3) {
            View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_mall_line, viewGroup, false);
            viewholder = new MallLineHolder(rootView);
            return viewholder;
        } else if (viewType == 2) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.mall_title_empty, viewGroup, false);
            viewholder = new ItemTitleHolder(rootView);
            return viewholder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final MallBean.DataBean.InfoBean.ListBean item = items.get(position);
        if (viewHolder instanceof TopHolder) {
            TopHolder holder = ((TopHolder) viewHolder);
            // The header name is HTML; CoinImageGetter with 26 supplies images for its img tags,
            // while goods cards use 14.
            holder.tv_title.setText(Html.fromHtml(item.getName(), null, new CoinImageGetter(26)));
            holder.btn_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExchangeGDTHistoryActivity.start(context);
                }
            });
        } else if (viewHolder instanceof ItemHolder) {
            ItemHolder holder = ((ItemHolder) viewHolder);
            String goodsName = "<font color='#683800'><size>" + item.getName() + "</size></font><br>" + item.getPrice() + "喵币";
            holder.tv_title.setText(Html.fromHtml(goodsName, null, new CoinImageGetter(14)));
            // The icon is resized on every bind because holders are reused between goods of
            // different kinds: goods_type "1" gets imageHeight, and any other value, null
            // included, gets defaultImageHeight, both at imageWidth.
            ViewGroup.LayoutParams layoutParams = holder.iv_icon.getLayoutParams();
            layoutParams.width = imageWidth;
            if ("1".equals(item.getGoods_type())) {

                layoutParams.height = imageHeight;
            } else {
                layoutParams.height = defaultImageHeight;
            }
            holder.iv_icon.setLayoutParams(layoutParams);
            ImageLoader.load((Activity) context, holder.iv_icon, item.getImg());
            // One listener serves both the card and its button, so either tap opens the detail
            // screen and sends the same event with the item's actentryid and materialid.
            View.OnClickListener o = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ExchangeGDTDetailActivity.startForGoods(context, item);
                    EventTracker.report(item.getActentryid(), "page", "luckycat", "", item.getMaterialid(), "show");
                }
            };
            holder.itemView.setOnClickListener(o);
            holder.btn_go.setOnClickListener(o);
        } else if (viewHolder instanceof ItemTitleHolder) {
            ItemTitleHolder holder = ((ItemTitleHolder) viewHolder);
            // Title rows of types 2 and 4 show the item name as plain text.
            holder.tv_title.setText(item.getName());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class TopHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;

        @Bind(R.id.btn_go)
        Button btn_go;

        public TopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView iv_icon;

        @Bind(R.id.tv_title)
        TextView tv_title;

        @Bind(R.id.btn_go)
        Button btn_go;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemTitleHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tv_title;

        public ItemTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class MallLineHolder extends RecyclerView.ViewHolder {
        /**
         * Divider row with no views to bind.
         */
        public MallLineHolder(View itemView) {
            super(itemView);
        }
    }

}
