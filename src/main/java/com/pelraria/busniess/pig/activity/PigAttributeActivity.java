/*
 * Shows seven pig attribute rows and drives an unlock flow through PigAttrPresenter. onCreate
 * binds the views, fills the list with placeholder rows valued 0, then asks the presenter to load.
 * onAttrLoaded redraws the rows and, when the data reports is_synthesis on a load not marked as
 * after synthesis, opens FivePigDialog one second later. That dialog's unlock button calls
 * presenter.synthesize. onSynthesisResult then reloads passing true and shows
 * FivePigUnlockResultDialog, while both result callbacks return early once the activity is
 * finishing or destroyed.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.pig.adapter.PigAttrAdapter;
import com.pelraria.busniess.pig.attr.PigAttrPresenter;
import com.pelraria.busniess.pig.bean.PigAttrBean;
import com.pelraria.busniess.pig.bean.PigAttrInfo;
import com.pelraria.busniess.pig.dialog.FivePigDialog;
import com.pelraria.busniess.pig.dialog.FivePigUnlockResultDialog;
import com.pelraria.busniess.pig.utils.PigAttrUtils;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.lib.common.image.ImageLoader;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 小猪属性界面
 */
public class PigAttributeActivity extends BaseActivity implements PigAttrAdapter.OnPigAttrClickListener, PigAttrPresenter.ViewCallback {
    @Bind(R.id.fl_title)
    protected FrameLayout fl_title;
    @Bind(R.id.iv_middle)
    protected ImageView iv_middle;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;

    private PigAttrAdapter adapter;
    private PigAttrPresenter presenter;

    /**
     * Opens this screen from any Context through ActivityUtils.
     */
    public static void start(Context context) {
        ActivityUtils.startActivity(context, PigAttributeActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout first, then binding, then initViews, which needs the bound views and creates the
        // adapter that loadData fills.
        setContentView(getLayoutId());
        EventTracker.track("1000172", "page", "luckycat", "", "", "show");
        ButterKnife.bind(this);
        initViews();
        loadData();
    }

    public void loadData() {
        // Seven zero-valued rows are shown before any response arrives; the click listener set
        // again here was already set in initViews.
        showAttributes((PigAttrBean) null);
        adapter.setOnItemClickListener(this);
        presenter = new PigAttrPresenter();
        // The second argument is false here and true in the reload from onSynthesisResult.
        presenter.load(this, false);
    }

    private void showSynthesisDialog() {
        EventTracker.track("1000173", "page", "luckycat", "", "", "show");
        final FivePigDialog.Builder builder = new FivePigDialog.Builder(this);
        // The unlock click records the event, closes the dialog and starts synthesis, whose
        // outcome comes back through onSynthesisResult.
        builder.create().setUnlockListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.track("1000173", "page", "luckycat", "", "", "click");
                builder.dismiss();
                presenter.synthesize();
            }
        });
        builder.show();
    }

    private void showAttributes(PigAttrBean attrBean) {
        // Row order is fixed: red cat, then types 3, 4, 1, 5, 2 and 7, so each adapter position
        // maps to the same attribute whether or not data arrived; a null bean or null data gives
        // all seven rows at value 0.
        List<PigAttrInfo> attrInfoList = new ArrayList<>();
        if (attrBean != null && attrBean.getData() != null) {
            PigAttrBean.DataBean data = attrBean.getData();
            attrInfoList.add(PigAttrUtils.redCat(data.getIs_get_red_cat()));
            attrInfoList.add(PigAttrUtils.type3(data.getType3()));
            attrInfoList.add(PigAttrUtils.type4(data.getType4()));
            attrInfoList.add(PigAttrUtils.type1(data.getType1()));
            attrInfoList.add(PigAttrUtils.type5(data.getType5()));
            attrInfoList.add(PigAttrUtils.type2(data.getType2()));
            attrInfoList.add(PigAttrUtils.type7(data.getType7()));
        } else {
            attrInfoList.add(PigAttrUtils.redCat(0));
            attrInfoList.add(PigAttrUtils.type3(0));
            attrInfoList.add(PigAttrUtils.type4(0));
            attrInfoList.add(PigAttrUtils.type1(0));
            attrInfoList.add(PigAttrUtils.type5(0));
            attrInfoList.add(PigAttrUtils.type2(0));
            attrInfoList.add(PigAttrUtils.type7(0));
        }
        adapter.setData(attrInfoList);
    }

    public void initViews() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PigAttrAdapter(this);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // From API 19 the title bar is padded down by the status-bar height; earlier versions get
        // no padding.
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        ImageLoader.load(this, iv_middle, R.drawable.bg_attr_pig_title);
    }


    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onEmpty() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is set to null after detach, and onSynthesisResult checks it for null before
        // reloading.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                EventTracker.track("1000105", "actclick", "luckycat", "", "", "close");
                break;
        }
    }

    /**
     * 获取布局Id
     */
    public int getLayoutId() {
        return R.layout.activity_pig_attribute;
    }

    @Override
    public void onAttrLoaded(PigAttrBean attrBean, boolean isAfterSynthesis) {
        // A result can arrive after the activity has begun closing, so nothing is drawn then.
        if (isFinishingOrDestroyed()) {
            return;
        }
        showAttributes(attrBean);
        // The prompt opens only when isAfterSynthesis is false, so the reload that follows a
        // synthesis does not reopen it.
        if (!isAfterSynthesis && attrBean != null && attrBean.getData() != null && attrBean.getData().isIs_synthesis()) {
            // Posted 1000 ms later on the main handler; the activity may close during that wait,
            // so its state is checked again inside the Runnable.
            MainHandler.get().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PigAttributeActivity.this.isFinishingOrDestroyed()) {
                        return;
                    }
                    showSynthesisDialog();
                }
            }, 1000);
        }
    }

    @Override
    public void onSynthesisResult(boolean success) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        // The success flag is not read: the attributes are reloaded and the result dialog is shown
        // in both cases.
        if (presenter != null) {
            presenter.load(PigAttributeActivity.this, true);
        }
        showUnlockResultDialog();
    }

    @Override
    public void showToast(String text) {
        // Null or empty text is skipped instead of showing a blank toast.
        if (!TextUtils.isEmpty(text)) {
            ToastUtils.show(text);
        }
    }

    private void showUnlockResultDialog() {
        final FivePigUnlockResultDialog.Builder builder = new FivePigUnlockResultDialog.Builder(this);
        builder.create().setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventTracker.track("1000181", "page", "luckycat", "", "", "click");
                builder.dismiss();
            }
        });
        // The show event is recorded after the dialog is displayed; the confirm button records a
        // click and only dismisses.
        builder.show();
        EventTracker.track("1000181", "page", "luckycat", "", "", "show");
    }
}
