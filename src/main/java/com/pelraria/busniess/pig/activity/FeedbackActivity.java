/*
 * Runs a feedback form in which the user checks one or more problem rows in a RecyclerView list,
 * may type extra text, and sends both through FeedbackSubmitter. onCreate binds the views, builds
 * the adapter in initViews and then fills it in loadSettingItems; every row is a SettingBean whose
 * right icon doubles as its checked flag. onItemClick toggles that flag and onViewClicked reads it
 * back to build a comma-separated tag string. The typed text is read from the attached row view,
 * with detachedContent as a fallback, and onSubmitResult shows the reply and closes the screen.
 */
package com.pelraria.busniess.pig.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelraria.business.analytics.event.EventTracker;
import com.pelraria.business.app.base.BaseActivity;
import com.pelraria.business.common.toast.ToastUtils;
import com.pelraria.busniess.pig.adapter.CommonSettingAdapter;
import com.pelraria.busniess.pig.manager.FeedbackSubmitter;
import com.pelraria.busniess.pig.bean.SettingInfo;
import com.pelraria.lib.common.utils.ActivityUtils;
import com.pelraria.lib.common.utils.MainHandler;
import com.pelraria.lib.common.utils.StatusBarUtils;
import com.pelraria.walkmonkey.R;

import java.util.ArrayList;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements CommonSettingAdapter.SettingItemClickListener, FeedbackSubmitter.FeedbackSubmitListener {
    @Bind(R.id.tv_middle)
    TextView tvMiddle;
    @Bind(R.id.btn_login_exit)
    Button btn_login_exit;
    @Bind(R.id.fl_title)
    protected FrameLayout fl_title;
    @Bind(R.id.recyclerview)
    RecyclerView recyclerview;
    private CommonSettingAdapter adapter;
    private FeedbackSubmitter feedbackPresenter;
    /**
     * Holds the text last seen in the et_content box when its row left the window; it starts
     * empty, so a submit before any typing sends "".
     */
    private String detachedContent = "";

    public static void start(Context context) {
        ActivityUtils.startActivity(context, FeedbackActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayoutId is called here rather than inlining the resource, so the layout comes from
        // one place.
        setContentView(getLayoutId());
        EventTracker.track("1000105", "page", "luckycat", "", "", "show");
        // Binding must come before initViews, and initViews before loadSettingItems, because
        // loadSettingItems calls addSettingBeans on the adapter that initViews creates.
        ButterKnife.bind(this);
        initViews();
        loadSettingItems();
    }

    @Override
    public void finish() {
        // Hides the keyboard before the activity goes, which covers both the back button and the
        // delayed close after a submit.
        StatusBarUtils.hideSoftInput(this);
        super.finish();
    }

    /**
     * Normal rows alternate with dividers, and tags "1" to "8" are what gets submitted. The right
     * icon doubles as the checked state, so every row starts as ic_feed_uncheck. The Edit row must
     * stay last, since click handling treats the last position as the text box.
     */
    public void loadSettingItems() {
        List<SettingInfo.SettingBean> list = new ArrayList<>();
        list.add(new SettingInfo.SettingBean("1", "游戏闪退", 0, R.drawable.ic_feed_uncheck, "", SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
        list.add(new SettingInfo.SettingBean("2", "无法进入游戏", 0, R.drawable.ic_feed_uncheck, "", SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
        list.add(new SettingInfo.SettingBean("3", "广告无法观看", 0, R.drawable.ic_feed_uncheck, "", SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
        list.add(new SettingInfo.SettingBean("4", "卡顿", 0, R.drawable.ic_feed_uncheck, "", SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
        list.add(new SettingInfo.SettingBean("5", "界面错位重叠", 0, R.drawable.ic_feed_uncheck, "", SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
        list.add(new SettingInfo.SettingBean("6", "界面加载慢", 0, R.drawable.ic_feed_uncheck, "", SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
        list.add(new SettingInfo.SettingBean("7", "黑屏白屏", 0, R.drawable.ic_feed_uncheck, "", SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
        list.add(new SettingInfo.SettingBean("8", "其他异常", 0, R.drawable.ic_feed_uncheck, "", SettingInfo.SettingLayoutStyle.Normal));
        list.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Divider));
        list.add(new SettingInfo.SettingBean("", "", 0, 0, "", SettingInfo.SettingLayoutStyle.Edit));//留空，显示输入框
        adapter.addSettingBeans(list);
        adapter.setItemClickListener(this);
    }

    public void initViews() {
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CommonSettingAdapter(this);
        recyclerview.setAdapter(adapter);
        // Row views are recycled as they scroll off, so whenever a row containing et_content
        // detaches, its text is copied into detachedContent; rows without that box return null and
        // are ignored.
        recyclerview.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                EditText et = (EditText) view.findViewById(R.id.et_content);
                if (et != null) {
                    detachedContent = et.getText().toString();
                }
            }
        });
        tvMiddle.setText("反馈投诉");
        adapter.setItemClickListener(this);
        // On API 19 and later the title bar is padded down by the status bar height so its
        // contents sit below the bar.
        if (Build.VERSION.SDK_INT >= 19) {
            fl_title.setPadding(0, StatusBarUtils.getStatusBarHeight(this), 0, 0);
        } else {
            fl_title.setPadding(0, 0, 0, 0);
        }
        btn_login_exit.setText("提交");
        // 列表上移状态栏高度
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) recyclerview.getLayoutParams();
        // The list is pulled up by the same height. For example, with a status bar of 72 px and a
        // top margin of 0, the margin becomes -72.
        linearParams.topMargin -= StatusBarUtils.getStatusBarHeight(this);
        recyclerview.setLayoutParams(linearParams);
        // Posted so the scroll runs after the layout change above has been applied.
        recyclerview.post(() -> scrollToTop());
    }

    private void scrollToTop() {
        recyclerview.scrollToPosition(0);
    }

    public int getLayoutId() {
        return R.layout.activity_pig_feedback;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (feedbackPresenter != null) {
            feedbackPresenter.release();
            feedbackPresenter = null;
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The last position is always the Edit row, so a tap there only scrolls it into view after
        // 500 ms and never toggles a check.
        if (position == adapter.getItemCount() - 1) {
            recyclerview.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The field can be null by the time the delayed task runs, since
                    // ButterKnife.unbind in onDestroy clears bound fields.
                    if (recyclerview != null) {
                        recyclerview.scrollToPosition(position);
                    }
                }
            }, 500);
            return;
        }
        SettingInfo.SettingBean bean = adapter.getSettingBean(position);
        // Toggles between the two icons; any other icon value, such as the 0 held by dividers,
        // ends up unchecked.
        if (bean.getRightRes() == R.drawable.ic_feed_uncheck) {
            bean.setRightRes(R.drawable.ic_feed_checked);
        } else {
            bean.setRightRes(R.drawable.ic_feed_uncheck);
        }
        adapter.notifyItemChanged(position);
        EventTracker.track("1000105", "page", "luckycat", "", bean.getTag(), "click");
    }

    @OnClick({R.id.tv_left, R.id.btn_login_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_left:
                finish();
                EventTracker.track("1000105", "actclick", "luckycat", "", "", "close");
                break;
            case R.id.btn_login_exit:
                // Created on the first submit and reused after that; onDestroy releases it.
                if (feedbackPresenter == null) {
                    feedbackPresenter = new FeedbackSubmitter();
                }
                StringBuffer sb = new StringBuffer();
                // Collects the tag of every checked row in list order with a trailing comma. For
                // example, checking rows "1" and "4" gives "1,4,".
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    SettingInfo.SettingBean bean = adapter.getSettingBean(i);
                    if (bean.getRightRes() == R.drawable.ic_feed_checked) {
                        sb.append(bean.getTag());
                        sb.append(",");
                    }
                }
                EditText editText = null;
                String otherContent = detachedContent;
                // The text is read from the attached row view that has et_content, not from the
                // adapter. If none is attached, the text held when that row left the window is used.
                for (int i = 0; i < recyclerview.getChildCount(); i++) {
                    View childView = recyclerview.getChildAt(i);
                    editText = (EditText) childView.findViewById(R.id.et_content);
                    if (editText != null) {
                        otherContent = editText.getText().toString();
                        break;
                    }
                }
                String questionType = sb.toString();
                // If no row is checked, the submit stops here with a toast, and the typed text
                // alone is never sent.
                if (TextUtils.isEmpty(questionType)) {
                    ToastUtils.show("请选择反馈原因");
                    return;
                }
                feedbackPresenter.submit(this, questionType, otherContent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onSubmitResult(String msg) {
        ToastUtils.show(msg);
        // The screen closes 1.5 s after any result message, on the main thread, so the toast can
        // be read first.
        MainHandler.getHandler().postDelayed(() -> closeSelf(), 1500);
    }

    private void closeSelf(){
        finish();
    }
}
