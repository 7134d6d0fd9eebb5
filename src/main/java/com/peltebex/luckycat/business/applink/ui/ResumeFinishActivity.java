/*
 * Page without a layout that turns its own lifecycle into events for the handler registered under
 * its EXTRA_TAG key. Creation sends enter and each resume sends leave. The second resume or a back
 * press sends a data event and closes the page. With AppLinkRouter's handler, entering opens
 * system settings, and returning reports whether push permission is now on.
 */
package com.peltebex.luckycat.business.applink.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melrivik.core.common.base._activity_fragment.BaseActivity;
import com.melrivik.core.common.lifecycle.LifecycleRegistry;
import com.melrivik.core.common.util.AppUtils;

/**
 * 再次回到前台或返回时通知对应tag的监听并关闭
 */
public class ResumeFinishActivity extends BaseActivity {

    public static final String EXTRA_TAG_KEY = "EXTRA_TAG";

    private Intent intent;
    private String tag;
    private boolean resumed = false;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        intent = getIntent();
        tag = intent.getStringExtra(EXTRA_TAG_KEY);
        // A missing tag leaves no handler to notify, so the page just closes.
        if (AppUtils.isBlank(tag)) {
            notifyAndFinish();
        } else {
            LifecycleRegistry.getInstance().dispatchEnterTo(this, tag);
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!AppUtils.isBlank(tag)) {
            LifecycleRegistry.getInstance().dispatchLeaveTo(this, tag);
        }
        // The first resume follows creation and is only recorded; the next one means the user came
        // back, for example from the settings screen, and ends the page.
        if (resumed) {
            notifyAndFinish();
        }
        resumed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            notifyAndFinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onBackIconClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        notifyAndFinish();
        super.onBackPressed();
    }

    private void notifyAndFinish() {
        if (!AppUtils.isBlank(tag)) {
            LifecycleRegistry.getInstance().dispatchDataEventTo(this, tag, null, null);
        }
        finishActivity(true);
    }
}
