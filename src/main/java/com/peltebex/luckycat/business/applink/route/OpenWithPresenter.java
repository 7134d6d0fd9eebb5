/*
 * Drives OpenWithActivity: an incoming Uri is dispatched through UriDispatcher right away when the
 * SDK is ready, and otherwise after InitManager reports ready. The page is finished once the jump
 * succeeds or fails, or once initialisation reports a message. It also forwards resume and destroy
 * to the shared PermissionManager.
 */
package com.peltebex.luckycat.business.applink.route;

import android.net.Uri;

import com.gx.easttv.core_framework.utils.LifecycleUtils;
import com.melrivik.core.common.base._activity_fragment.FragmentPresenter;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.business.applink.ui.OpenWithActivity;
import com.peltebex.luckycat.common.permission.PermissionManager;
import com.peltebex.luckycat.global.InitManager;
import com.peltebex.luckycat.global.SdkHelper;

public class OpenWithPresenter extends FragmentPresenter<OpenWithActivity> {

    public void handleUri(Uri uri) {
        if (SdkHelper.isSdkReady()) {
            dispatchUri(uri);
        } else if (!AppUtils.isNull(getView())
                && !LifecycleUtils.isActivityFinishing(getView())) {
            // 初始化
            getView().showStubLayout();
            // Permissions are requested while waiting; the listener keeps the Uri and dispatches
            // it from onReady, and any message from initialisation finishes the page instead.
            PermissionManager.getInstance().checkAndRequest(getView());
            InitManager.getInstance().addListener(new InitManager.InitListener() {
                @Override
                public void onReady() {
                    dispatchUri(uri);
                }

                @Override
                public void onMessage(String msg) {
                    finishPage();
                }
            });
        } else {
            // finishPage returns at once when the view is gone or finishing.
            finishPage();
        }
    }

    /**
     * 打开其他页面
     *
     * @param uri
     */
    private void dispatchUri(final Uri uri) {
        // Success and failure both end in finishPage, so the page closes after routing either way.
        UriDispatcher.dispatchUri(getView(), uri, new UriDispatcher.JumpCallback() {
            @Override
            public void onSuccess() {
                finishPage();
            }

            @Override
            public void onFailure() {
                finishPage();
            }
        });
    }

    @Override
    public void onResume() {
        PermissionManager.getInstance().onResume(getView());
        super.onResume();
    }


    private void finishPage() {
        if (AppUtils.isNull(getView())
                || LifecycleUtils.isActivityFinishing(getView())) return;
        getView().finishActivity(true);
    }


    @Override
    public void onDestroy() {
        // PermissionManager is a shared instance, so its state is reset when this page goes away.
        PermissionManager.getInstance().reset();
        super.onDestroy();
    }
}
