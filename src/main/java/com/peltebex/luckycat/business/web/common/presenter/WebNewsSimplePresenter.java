/*
 * Presenter for WebNewsSimpleActivity: on each resume it registers itself on the event bus if it
 * is not already registered, and on every resume after the first it asks the activity to run its
 * page reload script.
 */
package com.peltebex.luckycat.business.web.common.presenter;

import com.gx.easttv.core_framework.utils.LifecycleUtils;
import com.melrivik.core.common.base._activity_fragment.FragmentPresenter;
import com.peltebex.luckycat.business.web.common.ui.WebNewsSimpleActivity;

public class WebNewsSimplePresenter extends FragmentPresenter<WebNewsSimpleActivity> {

    private boolean isFirstLoad = true;

    @Override
    public void onResume() {
        super.onResume();
        if (eventBus != null && !eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // 如果返回并且是在前台，则重新刷新
        if (!isFirstLoad) {
            reloadPage();
        }
        // The flag is cleared only after the check above, so the resume that follows creation
        // loads normally and does not trigger a reload.
        isFirstLoad = false;
    }

    private void reloadPage() {
        if (!LifecycleUtils.isDestroyed(getView())) {
            try {
                getView().reloadPageData();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
