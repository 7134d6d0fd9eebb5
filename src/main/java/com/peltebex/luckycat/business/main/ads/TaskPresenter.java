/*
 * Presenter for TaskFragment. It subscribes to the event bus on start and, on every start after
 * the first, asks the fragment to reload its web content.
 */
package com.peltebex.luckycat.business.main.ads;

import com.gx.easttv.core_framework.utils.LifecycleUtils;
import com.melrivik.core.common.base._activity_fragment.FragmentPresenter;
import com.peltebex.luckycat.business.main.ui.TaskFragment;

public class TaskPresenter extends FragmentPresenter<TaskFragment> {

    /**
     * The first onStart only clears this flag. Each later onStart, for example coming back from
     * another screen, reloads the page.
     */
    private boolean firstResume = true;

    @Override
    public void onStart() {
        super.onStart();
        if (null != eventBus && !eventBus.isRegistered(this)) eventBus.register(this);
        if (!firstResume) {
            reloadWebData();
        }
        firstResume = false;
    }

    private void reloadWebData() {
        // Nothing is reloaded when the hosting activity is no longer valid. Exceptions from the
        // reload are printed and swallowed.
        if (LifecycleUtils.isInvalid(getView().getActivity())) {
            return;
        }
        try {
            getView().reloadWebData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
