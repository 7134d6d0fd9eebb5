/*
 * Shows invitee lists in one RecyclerView that switches between type 4 (the tv_invited tab) and
 * type 2 (the tv_to_invite tab). onCreate binds the views, sets up the adapter and the scroll
 * listener, then asks MyPupilPresenter for the first type-4 page. Each type-4 response requests
 * the first type-2 page as long as no type-2 response has arrived yet. Responses come back through
 * showInvitees, which appends to invitedList or toInviteList, moves that list's page counter and
 * hasMore flag, and pushes rows to the adapter only for the type being shown. Scrolling to the
 * last row fetches the next page of the shown type, and the tab clicks swap the adapter's list and
 * the empty view.
 */
package com.pelraria.busniess.pig.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.busniess.pig.adapter.MyPupilAdapter;
import com.pelraria.busniess.pig.bean.MyInvitationListInfo;
import com.pelraria.busniess.pig.presenter.MyPupilPresenter;
import com.pelraria.busniess.pig.presenter.SharePresenter;
import com.pelraria.busniess.pig.view.MyPupilView;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的徒弟专门的界面
 * 列表类型: 4 为已邀请, 2 为待邀请
 */
public class MypupilActivity extends BaseActivity implements MyPupilView {
    @Bind(R.id.fl_title)
    protected FrameLayout fl_title;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    @Bind(R.id.tv_middle)
    TextView tvMiddle;
    @Bind(R.id.tv_invited)
    TextView tvInvited;
    @Bind(R.id.tv_to_invite)
    TextView tvToInvite;
    @Bind(R.id.ll_no_data)
    View layoutNodata;
    @Bind(R.id.btn_invite)
    Button btInvite;

    private MyPupilAdapter adapter;
    private LinearLayoutManager layoutManager;
    private MyPupilPresenter presenter;
    /**
     * Page size for every loadPage call; a response with fewer rows than this marks that list as
     * fully loaded.
     */
    private int pageSize = 6;
    /**
     * Next page index to request for type 4; it only advances after a full page, so a short page
     * leaves it unchanged.
     */
    private int invitedPage = 0;
    private int toInvitePage = 0;
    /**
     * Cleared by a short or empty response; once false, the scroll listener stops requesting that
     * type.
     */
    private boolean hasMoreInvited = true;
    private boolean hasMoreToInvite = true;
    /**
     * Both lists stay null until the first response of their type; a null toInviteList is what
     * makes showInvitees fetch the first type-2 page, and onDestroy nulls both.
     */
    private List<MyInvitationListInfo.DataBean.InviteeaccidBean> invitedList;
    private List<MyInvitationListInfo.DataBean.InviteeaccidBean> toInviteList;
    //已邀请列表是否已交给过适配器
    private boolean adapterInitialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and binding must come before initViews,
        // which uses the bound views; requestData comes last so responses find the adapter ready.
        setContentView(getLayoutId());
        EventTracker.track("1000078", "page", "luckycat", "", "", "show");
        ButterKnife.bind(this);
        initViews();
        requestData();
    }


    public void initViews() {
        layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        adapter = new MyPupilAdapter(this);
        recyclerview.setAdapter(adapter);
        tvMiddle.setText("我的徒弟");
        setupScrollListener();
        // From API 19 the title bar gets top padding equal to the status-bar height so its content
        // sits below the status bar; earlier versions get none.
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        // Tapping any row opens the same share flow as btn_invite; the row's bean and position are
        // not used, and both share callbacks do nothing.
        adapter.setOnItemClickListener(new MyPupilAdapter.OnPupilClickListener() {
            @Override
            public void onItemClick(MyInvitationListInfo.DataBean.InviteeaccidBean bean, int position) {
                new SharePresenter().share(MypupilActivity.this, new SharePresenter.InviteListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(String e) {

                    }
                });
                EventTracker.track("1000078", "page", "luckycat", "", "", "click");
            }
        });
    }

    public void requestData() {
        // The presenter is created here, so loadPage cannot be called before requestData; the
        // first request is page 0 of type 4.
        presenter = new MyPupilPresenter(this, this);
        presenter.loadPage(4, invitedPage, pageSize);
    }

    @Override
    public void showInvitees(MyInvitationListInfo info, int type) {
        // A response can arrive while the activity is closing or after unbind has nulled the
        // views, so both are checked before the UI is touched.
        if (isFinishingOrDestroyed()) {
            return;
        }
        if (recyclerview == null) {
            return;
        }
        if (type == 4) {
            if (invitedList == null) {
                invitedList = new ArrayList<>();
            }
            if (info != null && info.getData() != null) {
                List<MyInvitationListInfo.DataBean.InviteeaccidBean> list = info.getData().getInviteeaccids();
                if (list != null && list.size() > 0) {
                    // Example with pageSize 6: six rows move invitedPage from 0 to 1 and keep
                    // hasMoreInvited true; four rows set it false and leave the page at 0.
                    if (list.size() < pageSize) {
                        hasMoreInvited = false;
                    } else {
                        hasMoreInvited = true;
                        invitedPage++;
                    }
                    invitedList.addAll(list);
                    // The first non-empty type-4 page always reaches the adapter; after that, rows
                    // are pushed only while the adapter's mode is 4, so rows fetched while the
                    // other tab is shown wait in invitedList until tv_invited is clicked.
                    if (!adapterInitialized || adapter.getMode() == 4) {
                        adapter.setData(invitedList, type, true);
                        adapterInitialized = true;
                    }
                    // In mode 2 the visibility belongs to the other tab, so it is left alone.
                    if (adapter.getMode() != 2) {
                        layoutNodata.setVisibility(View.GONE);
                        recyclerview.setVisibility(View.VISIBLE);
                    }
                } else if (list != null && list.size() == 0) {
                    // An empty page ends paging and shows the empty view only if nothing was
                    // loaded before and the type-2 tab is not showing.
                    hasMoreInvited = false;
                    if (adapter.getMode() != 2) {
                        if (invitedList == null || invitedList.size() == 0) {
                            layoutNodata.setVisibility(View.VISIBLE);
                            recyclerview.setVisibility(View.GONE);
                        }
                    }
                }
            }
            // Chains the first type-2 request after a type-4 response; once a type-2 response has
            // created toInviteList this stops firing, so later type-4 pages do not request it
            // again.
            if (toInviteList == null) {
                presenter.loadPage(2, toInvitePage, pageSize);
            }
        } else {
            // The type-2 list is created even when the response carries no data, which also stops
            // showInvitees from requesting the first type-2 page again.
            if (toInviteList == null) {
                toInviteList = new ArrayList<>();
            }
            if (info != null && info.getData() != null) {
                List<MyInvitationListInfo.DataBean.InviteeaccidBean> list = info.getData().getInviteeaccids();
                if (list != null && list.size() > 0) {
                    toInviteList.addAll(list);
                    // Appended rows reach the adapter only while type 2 is on screen; otherwise
                    // tv_to_invite picks them up later.
                    if (adapter.getMode() == 2) {
                        adapter.setData(toInviteList, type, true);
                    }
                    // Same paging rule as type 4: a full page advances toInvitePage, and a short
                    // page ends paging for this type.
                    if (list.size() < pageSize) {
                        hasMoreToInvite = false;
                    } else {
                        hasMoreToInvite = true;
                        toInvitePage++;
                    }
                } else if (list != null && list.size() == 0) {
                    hasMoreToInvite = false;
                }
            }
        }
    }

    public void setupScrollListener() {
        recyclerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Refreshed on every scroll event and read when scrolling stops.
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with 6 items and row 5 as the last visible one, 5 + 1 == 6, so the
                    // next page of the type the adapter is showing is requested, provided that
                    // type still has more.
                    if (lastVisiblePosition + 1 == adapter.getItemCount()) {
                        if (adapter.getMode() == 4 && hasMoreInvited) {
                            presenter.loadPage(4, invitedPage, pageSize);
                        } else if (adapter.getMode() == 2 && hasMoreToInvite) {
                            presenter.loadPage(2, toInvitePage, pageSize);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached and both lists dropped after unbinding; showInvitees checks
        // recyclerview for null, so a response that arrives after this returns early.
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.detach();
        }
        invitedList = null;
        toInviteList = null;
    }

    @OnClick({R.id.tv_left, R.id.tv_invited, R.id.tv_to_invite, R.id.btn_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                EventTracker.track("1000078", "actclick", "luckycat", "", "", "close");
                break;
            case R.id.tv_invited:
                // The chosen tab's text turns 0xFFBA7A2D and the other tab's 0xFFC0B2A1;
                // tv_to_invite does the reverse.
                tvInvited.setTextColor(0xFFBA7A2D);
                tvToInvite.setTextColor(0xFFC0B2A1);
                if (invitedList != null) {
                    adapter.setData(invitedList, 4, true);
                }
                // The empty view is shown when invitedList is null or has no rows.
                if (invitedList == null || invitedList.size() == 0) {
                    layoutNodata.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_to_invite:
                tvInvited.setTextColor(0xFFC0B2A1);
                tvToInvite.setTextColor(0xFFBA7A2D);
                if (toInviteList != null) {
                    adapter.setData(toInviteList, 2, true);
                    layoutNodata.setVisibility(View.GONE);
                    recyclerview.setVisibility(View.VISIBLE);
                } else {
                    // Before any type-2 response, type 2 is still passed with an empty list rather
                    // than leaving the type-4 list in the adapter.
                    adapter.setData(new ArrayList<MyInvitationListInfo.DataBean.InviteeaccidBean>(), 2, true);
                }
                // On this tab the empty view appears only when both lists are null or empty; an
                // empty type-2 list alone leaves an empty RecyclerView visible.
                if ((toInviteList == null || toInviteList.size() == 0) && (invitedList == null || invitedList.size() == 0)) {
                    layoutNodata.setVisibility(View.VISIBLE);
                    recyclerview.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_invite:
                // Starts the share flow with callbacks that ignore both outcomes, then records the
                // click.
                new SharePresenter().share(MypupilActivity.this, new SharePresenter.InviteListener() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onFailure(String e) {

                    }
                });
                EventTracker.track("1000078", "actclick", "luckycat", "", "", "click");
                break;
        }
    }

    /**
     * 获取布局Id
     */
    public int getLayoutId() {
        return R.layout.activity_my_pupil;
    }
}
