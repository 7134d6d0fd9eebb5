package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.pig.bean.AdressEditInfo;
import com.pelraria.busniess.pig.bean.ExchangeGDTHistoryBean;
import com.pelraria.busniess.pig.bean.MallBean;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.walkmonkey.R;

/**
 * One exchange: goods of the mall to exchange, or an order whose address is to change. The button opens the
 * address form, empty for goods and filled with the order's address for an order.
 */
public class ExchangeGDTDetailActivity extends BaseActivity {
    public static void startForOrder(Context context, ExchangeGDTHistoryBean.DataBean.OrderBean order) {
        Bundle extras = new Bundle();
        extras.putSerializable("order", order);
        ActivityUtils.startActivity(context, ExchangeGDTDetailActivity.class, extras);
    }

    public static void startForGoods(Context context, MallBean.DataBean.InfoBean.ListBean goods) {
        Bundle extras = new Bundle();
        extras.putSerializable("goods", goods);
        ActivityUtils.startActivity(context, ExchangeGDTDetailActivity.class, extras);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_detail);
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.tv_title);
        Button button = findViewById(R.id.btn_sure);
        final AdressEditInfo info = new AdressEditInfo();
        ExchangeGDTHistoryBean.DataBean.OrderBean order =
                (ExchangeGDTHistoryBean.DataBean.OrderBean) getIntent().getSerializableExtra("order");
        if (order != null) {
            ((TextView) findViewById(R.id.tv_middle)).setText("订单详情");
            title.setText(order.getGoods_name() + "\n" + order.getBonus() + "喵币");
            ImageLoader.load(this, (ImageView) findViewById(R.id.iv_icon), order.getGoods_img());
            info.type = order.getType();
            info.bean = new AdressEditInfo.Bean();
            info.bean.id = order.getId();
            info.bean.real_name = order.getReal_name();
            info.bean.mobile = order.getMobile();
            info.bean.region = order.getRegion();
            info.bean.address = order.getAddress();
            button.setText("修改地址");
        } else {
            MallBean.DataBean.InfoBean.ListBean goods =
                    (MallBean.DataBean.InfoBean.ListBean) getIntent().getSerializableExtra("goods");
            ((TextView) findViewById(R.id.tv_middle)).setText("商品详情");
            title.setText(goods.getName() + "\n" + goods.getPrice() + "喵币");
            ImageLoader.load(this, (ImageView) findViewById(R.id.iv_icon), goods.getImg());
            info.type = goods.getId();
            info.tips = "兑换" + goods.getName() + "将扣除" + goods.getPrice() + "喵币";
            button.setText("立即兑换");
        }
        button.setOnClickListener(v -> {
            AdressEditActivity.start(this, info);
            finish();
        });
    }
}
