package com.pelraria.business.app.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.pelraria.lib.common.utils.StatusBarUtils;

import net.jalvavan.easttv.thirdplatform.ThirdPlatform;

/** Base of every pig screen: the context field, a loading indicator and the "is it gone" check. */
public class BaseActivity extends FragmentActivity {
    protected Context context;
    /** Set by a screen that has handed over to the H5 main page before it finishes. */
    protected boolean h5Launched;
    private ProgressDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        if (isStatusBarTranslucent()) {
            StatusBarUtils.applyStatusBar(this);
        }
    }

    /** Whether the content is laid out under a transparent status bar. */
    protected boolean isStatusBarTranslucent() {
        return true;
    }

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    protected String getPageTitle() {
        return String.valueOf(getTitle());
    }

    public void showLoading() {
        showLoading(false);
    }

    public void showLoading(boolean cancelable) {
        if (isFinishingOrDestroyed()) {
            return;
        }
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setMessage("加载中...");
        }
        loading.setCancelable(cancelable);
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    public void hideLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    public void onLoadingShow(boolean cancelable) {
        showLoading(cancelable);
    }

    public void onLoadingDismiss() {
        hideLoading();
    }

    /** Opens a screen; with fade set it fades in instead of the default slide. */
    public void launchActivity(Intent intent, boolean fade) {
        startActivity(intent);
        if (fade) {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }

    public boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    public boolean isDestroyedOrFinishing() {
        return isFinishingOrDestroyed();
    }

    public boolean isActivityFinishing() {
        return isFinishingOrDestroyed();
    }

    public boolean isActivityInvalid() {
        return isFinishingOrDestroyed();
    }

    public boolean isPageDestroyed() {
        return isFinishingOrDestroyed();
    }

    /** QQ answers a share to the screen that started it: the answer goes on to the share library. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThirdPlatform.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        super.onDestroy();
    }
}
