/*
 * Lists exchange orders in a RecyclerView, with a full layout for viewType 0 and an empty-state
 * layout for any other viewType. updateOrders appends or replaces rows, and onBindViewHolder turns
 * each order's status code and type into a status label and sets the visibility and text of two
 * buttons. The address button's text, set during binding, later decides what its click does: open
 * the address editor, or confirm receipt through ExchangeRequest and refresh the host activity.
 * The context must be an Activity, and the confirm path needs it to be ExchangeGDTHistoryActivity.
 */
package com.pelraria.busniess.pig.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelraria.business.AppConstants;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.nativeh5.launcher.H5Launcher;
import com.pelraria.busniess.pig.activity.ExchangeGDTDetailActivity;
import com.pelraria.busniess.pig.activity.ExchangeGDTHistoryActivity;
import com.pelraria.busniess.pig.request.ExchangeRequest;
import com.pelraria.busniess.pig.bean.ExchangeGDTHistoryBean;
import com.pelraria.lib.common.utils.DateUtils;
import com.pelraria.lib.common.utils.PhoneUtils;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

public class ExchangeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order; they grow page by page through updateOrders.
     */
    private List<ExchangeGDTHistoryBean.DataBean.OrderBean> orders = new ArrayList<>();

    private Context context;

    public ExchangeAdapter(Context context) {
        this.context = context;
    }

    /**
     * @param isRefresh 是否是刷新
     */
    public void updateOrders(List<ExchangeGDTHistoryBean.DataBean.OrderBean> orderList, boolean isRefresh) {
        if (isRefresh)
            orders.clear();
        if (orderList != null)
            orders.addAll(orderList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return orders.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder viewholder;
        if (viewType == 0) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.exchange_item, viewGroup, false);
            viewholder = new ItemHolder(rootView);
        } else {
            View rootView = LayoutInflater.from(context).inflate(R.layout.exchange_item_empty, viewGroup, false);
            viewholder = new ItemEmptyHolder(rootView);
        }
        return viewholder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ExchangeGDTHistoryBean.DataBean.OrderBean order = orders.get(position);
        // Empty-state rows need no binding.
        if (viewHolder instanceof ItemHolder) {
            final ItemHolder itemHolder = (ItemHolder) viewHolder;
            // Type "1" marks a recharge order; it sets the label for status "1" and hides both
            // buttons at the end of binding.
            final boolean isRecharge = order.getType().equals("1");//充值订单
            itemHolder.tvTitle.setText(Html.fromHtml("<font color='#914E00'>" + order.getGoods_name() + "</font><br><font color='#FA6D01'>" + order.getBonus() + "喵币</font>"));
            // Status codes "0" to "6" map to labels; a code outside that range leaves the label
            // and buttons as this holder's previous bind set them.
            if (order.getStatus().equals("0")) {
                itemHolder.tvStatus.setText("审核中");
                if (!isRecharge) {//非充值类订单
                    itemHolder.btnLogistics.setVisibility(View.GONE);
                    // is_edit 1 allows the address to be changed, so the button shows "修改地址" and
                    // its click opens the editor.
                    if (order.getIs_edit() == 1) {//条件编辑
                        itemHolder.btnAdress.setVisibility(View.VISIBLE);
                        itemHolder.btnAdress.setText("修改地址");
                    } else {
                        itemHolder.btnAdress.setVisibility(View.GONE);
                    }
                }
            } else if (order.getStatus().equals("1")) {

                // Shipped non-recharge orders get "确认送达" on the address button plus a visible
                // logistics button.
                if (isRecharge) {
                    itemHolder.tvStatus.setText("充值中");
                } else {
                    itemHolder.tvStatus.setText("发货中");
                    itemHolder.btnAdress.setVisibility(View.VISIBLE);
                    itemHolder.btnAdress.setText("确认送达");
                    itemHolder.btnLogistics.setVisibility(View.VISIBLE);//物流
                }

            } else if (order.getStatus().equals("2")) {
                itemHolder.tvStatus.setText("账号被锁定");
                if (!isRecharge) {
                    itemHolder.btnAdress.setVisibility(View.GONE);
                    itemHolder.btnLogistics.setVisibility(View.GONE);
                }
            } else if (order.getStatus().equals("3")) {
                itemHolder.tvStatus.setText("已拒绝");
                itemHolder.btnLogistics.setVisibility(View.GONE);
                itemHolder.btnAdress.setVisibility(View.GONE);
            } else if (order.getStatus().equals("4")) {
                itemHolder.tvStatus.setText("信息有误");
                itemHolder.btnLogistics.setVisibility(View.GONE);
                if (order.getIs_edit() == 1) {//条件编辑
                    itemHolder.btnAdress.setVisibility(View.VISIBLE);
                    itemHolder.btnAdress.setText("修改地址");
                } else {
                    itemHolder.btnAdress.setVisibility(View.GONE);
                }
            } else if (order.getStatus().equals("5")) {
                itemHolder.tvStatus.setText("兑换成功");
                if (!isRecharge) {
                    itemHolder.btnAdress.setVisibility(View.GONE);
                    itemHolder.btnLogistics.setVisibility(View.GONE);
                }
            } else if (order.getStatus().equals("6")) {
                itemHolder.tvStatus.setText("兑换失败");
                if (!isRecharge) {
                    itemHolder.btnAdress.setVisibility(View.GONE);
                    itemHolder.btnLogistics.setVisibility(View.GONE);
                }
            }
            // This runs after the status branch, so recharge orders never show either button
            // whatever the status; e.g. status "4" with is_edit 1 and type "1" first shows "修改地址",
            // then both buttons are hidden here.
            if (isRecharge) {//充值订单
                itemHolder.btnAdress.setVisibility(View.GONE);
                itemHolder.btnLogistics.setVisibility(View.GONE);
            }
            //兑换时间
            long time = PhoneUtils.toLong(order.getAddtime());
            String timeString = DateUtils.formatTime(time * 1000, "yyyy-MM-dd HH:mm:ss");

            long dl_time = PhoneUtils.toLong(order.getDelivery_time());
            // A delivery time appears as a second line only when it is positive.
            if (dl_time > 0) {
                String dlTimeString = DateUtils.formatTime(dl_time * 1000, "yyyy-MM-dd HH:mm:ss");
                itemHolder.tvTime.setText(timeString + "\n" + dlTimeString);
            } else {
                itemHolder.tvTime.setText(timeString);
            }

            // The cast requires that the adapter was built with an Activity context.
            ImageLoader.load((Activity) context, itemHolder.ivIcon, order.getGoods_img());
            itemHolder.btnAdress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The label set during binding chooses the action, so the texts compared here
                    // must match the ones written above exactly.
                    if (itemHolder.btnAdress.getText().toString().equals("修改地址")) {
                        ExchangeGDTDetailActivity.startForOrder(context, order);
                    } else {//确认送达
                        // Confirming receipt works only when the host is
                        // ExchangeGDTHistoryActivity; any other context fails on this cast.
                        final ExchangeGDTHistoryActivity activity = (ExchangeGDTHistoryActivity) context;
                        activity.showLoading(true);
                        new ExchangeRequest().confirmReceipt(order.getId(), new ExchangeRequest.ExchangeCallback() {
                            @Override
                            public void onResult(String msg) {
                                // Any server message is shown, then the loading indicator is
                                // hidden and the list is reloaded so the new status appears.
                                if (!TextUtils.isEmpty(msg)) {
                                    ToastUtils.show(msg);
                                }
                                if (activity != null) {
                                    activity.hideLoading();
                                    activity.refreshOrders();
                                }
                            }
                        });
                    }
                }
            });
            itemHolder.btnLogistics.setOnClickListener(view -> openLogistics(order, view));
        }
    }

    private void openLogistics(ExchangeGDTHistoryBean.DataBean.OrderBean order, View view) {
        // Opens the logistics web page for this order and passes its id and type=gold_mall as
        // query parameters.
        H5Launcher.open(context, AppConstants.LOGISTICS_URL + "?id=" + order.getId() + "&type=gold_mall");
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * ButterKnife.bind fills these fields from the ids in the exchange_item layout.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.tv_status)
        TextView tvStatus;
        @Bind(R.id.btn_logistics)
        Button btnLogistics;
        @Bind(R.id.btn_adress)
        Button btnAdress;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemEmptyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_title)
        TextView tvTitle;

        public ItemEmptyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
