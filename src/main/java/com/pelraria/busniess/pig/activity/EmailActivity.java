/*
 * Shows the mailbox messages loaded by EmailDataLoader in a RecyclerView through EmailAdapter,
 * with pull-to-refresh. onDataLoaded rebuilds the whole list, adding a spacer item (view_type 1)
 * after each message, or a single placeholder item (view_type 2) when there is nothing to show.
 * Tapping a message opens a web page or the detail screen; tapping the placeholder loads again.
 * The loader is created in loadData, reused by the refresh paths, and released in onDestroy.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.nativeh5.launcher.H5Launcher;
import com.pelraria.busniess.pig.adapter.EmailAdapter;
import com.pelraria.busniess.pig.request.EmailDataLoader;
import com.pelraria.busniess.pig.bean.EmailInfo;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

public class EmailActivity extends BaseActivity implements EmailAdapter.ItemClickListener, EmailDataLoader.DataLoadListener {
    @Bind(R.id.fl_title)
    protected FrameLayout fl_title;
    @Bind(R.id.tv_middle)
    TextView tvMiddle;

    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    private EmailAdapter adapter;
    /**
     * Shared by the first load, pull-to-refresh and placeholder taps; it is nulled on destroy so
     * the refresh listener's null check skips it.
     */
    private EmailDataLoader dataLoader;
    @Bind(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout swiperefreshlayout;

    public static void start(Context context) {
        ActivityUtils.startActivity(context, EmailActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        loadData();
    }

    /**
     * Shows the spinner, creates a new loader, and starts a non-refresh load whose result comes
     * back to onDataLoaded or onLoadFailed.
     */
    public void loadData() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
        }
        dataLoader = new EmailDataLoader();
        dataLoader.load(this, false);
    }

    public void initView() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new EmailAdapter(this);
        recyclerview.setAdapter(adapter);
        tvMiddle.setText("猪场邮箱");
        adapter.setOnItemClickListener(this);
        if (Build.VERSION.SDK_INT >= 19) {
            int status = StatusBarUtils.getStatusBarHeight((Context) this);
            fl_title.setPadding(0, status, 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        adapter.setOnItemClickListener(this);
        swiperefreshlayout.setColorSchemeResources(R.color.color_pig_title);
        // Pull-to-refresh reuses the existing loader with the refresh flag set; before loadData
        // has run it does nothing.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (dataLoader != null) {
                    dataLoader.load(EmailActivity.this, true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataLoader != null) {
            dataLoader.release();
            dataLoader = null;
        }
        ButterKnife.unbind(this);

    }

    @Override
    public void onItemClick(View view, int position) {
        // view_type 0 is a real message: a gowhere of "1" opens its content as a web page, any
        // other value opens the detail screen, and either way the entry click is reported. Spacer
        // items (type 1) ignore taps.
        EmailInfo.DataBean.ListBean itemInfo = adapter.getItem(position);
        if (itemInfo.view_type == 0) {
            if ("1".equals(itemInfo.getGowhere())) {
                H5Launcher.open(this, itemInfo.getContent());
            } else {
                EmailDetailActivity.start(this, itemInfo);
            }
            EventTracker.report(itemInfo.getActentryid(), "entry", "luckycat", "", itemInfo.getMaterialid(), "click");
        } else if (itemInfo.view_type == 2) {
            // Tapping the empty placeholder shows the spinner and loads again as a refresh.
            swiperefreshlayout.setRefreshing(true);
            dataLoader.load(this, true);
        }
    }

    @OnClick({R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                break;
        }
    }

    @Override
    public void onDataLoaded(EmailInfo data, boolean isRefresh) {
        // Results that arrive after the page is destroyed are dropped before the adapter is
        // touched.
        if(isPageDestroyed()){
            return;
        }
        // Example: three messages give six items in the order message, spacer, message, spacer,
        // message, spacer.
        List<EmailInfo.DataBean.ListBean> mList = new ArrayList<>();
        if (data != null && data.getData() != null) {
            List<EmailInfo.DataBean.ListBean> list = data.getData().getList();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    mList.add(list.get(i));
                    // 每条邮件后插入间隔项
                    EmailInfo.DataBean.ListBean spaceInfo = new EmailInfo.DataBean.ListBean();
                    spaceInfo.view_type = 1;
                    mList.add(spaceInfo);
                }
            }
        }

        // Null data, a null data body, or an empty list all end up as the single placeholder, so
        // the list is never left blank.
        if (mList.size() == 0) {
            // 空数据占位项
            EmailInfo.DataBean.ListBean spaceInfo = new EmailInfo.DataBean.ListBean();
            spaceInfo.view_type = 2;
            mList.add(spaceInfo);
        }
        // The adapter's items are replaced in full; isRefresh is not consulted, so a refresh and a
        // first load behave the same.
        adapter.setItems(mList);
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadFailed() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
        }
        ToastUtils.show(R.string.bad_net_work);
    }

    /**
     * Supplies the layout that onCreate inflates.
     */
    public int getLayoutId() {
        return R.layout.activity_pig_email;
    }

}
