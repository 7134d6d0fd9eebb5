package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.pig.adapter.MallAdapter;
import com.pelraria.busniess.pig.bean.MallBean;
import com.pelraria.busniess.pig.data.PigApi;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The gold mall: the balance with the way to the exchange history, then each group of goods under its title, a
 * line after each group.
 */
public class MallActivity extends BaseActivity {
    public static void start(Context context) {
        ActivityUtils.startActivity(context, MallActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pig_email);
        ((TextView) findViewById(R.id.tv_middle)).setText("喵币商城");
        findViewById(R.id.tv_left).setOnClickListener(v -> finish());
        findViewById(R.id.swiperefreshlayout).setEnabled(false);
        RecyclerView list = findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(this));
        MallAdapter adapter = new MallAdapter(this);
        list.setAdapter(adapter);
        PigApi.get("mall", MallBean.class, mall -> {
            if (isPageDestroyed()) {
                return;
            }
            if (mall == null || mall.getData() == null) {
                ToastUtils.show(R.string.bad_net_work);
                return;
            }
            List<MallBean.DataBean.InfoBean.ListBean> rows = new ArrayList<>();
            rows.add(new MallBean.DataBean.InfoBean.ListBean(0, "我的喵币：<size>" + mall.getData().getBalance() + "</size>"));
            for (MallBean.DataBean.InfoBean group : mall.getData().getInfo()) {
                boolean empty = group.getList() == null || group.getList().isEmpty();
                rows.add(new MallBean.DataBean.InfoBean.ListBean(empty ? 2 : 4, group.getTitle()));
                if (!empty) {
                    rows.addAll(group.getList());
                }
                rows.add(new MallBean.DataBean.InfoBean.ListBean(3, ""));
            }
            adapter.updateItems(rows, true);
        });
    }
}
