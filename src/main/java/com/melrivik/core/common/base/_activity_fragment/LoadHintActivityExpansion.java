/*
 * Activity expansion that turns the untyped hint calls of ActivityExpansion into typed calls
 * taking LoadHintPageType and RequestViewExpansionEnum. Both typed overloads have empty bodies for
 * subclasses to fill. The listener passed to setListener is kept in a field, and the create and
 * destroy hooks do nothing.
 */
package com.melrivik.core.common.base._activity_fragment;

import com.gx.easttv.core.common.infrastructure.bijection._activity_fragment.BeamAppCompatActivity;
import com.gx.easttv.core.common.infrastructure.expansion._activity_fragment.activity.ActivityExpansion;
import com.melrivik.core.common.base.bean.enumparams.RequestViewExpansionEnum;
import com.melrivik.core.listener.global._enum.LoadHintPageType;

public class LoadHintActivityExpansion extends ActivityExpansion {
    private RequestViewExpansionEnum requestViewType;
    private ActivityExpansion.Listener loadHintListener;

    public LoadHintActivityExpansion(BeamAppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void showHintPage(Object type) {
        // The cast throws ClassCastException when a caller passes any other type; a null passes
        // through to showLoadHintPage.
        LoadHintPageType loadHintPageType = (LoadHintPageType) type;
        showLoadHintPage(loadHintPageType);
    }

    public void showLoadHintPage(LoadHintPageType type) {
    }

    @Override
    public void updateHintPage(Object type, Object requestViewExpansionEnum) {
        LoadHintPageType loadHintPageType = (LoadHintPageType) type;
        showLoadHintPage(loadHintPageType, (RequestViewExpansionEnum) requestViewExpansionEnum);
    }

    public void showLoadHintPage(LoadHintPageType type, RequestViewExpansionEnum requestViewExpansionEnum) {
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setListener(ActivityExpansion.Listener listener) {
        this.loadHintListener = listener;
    }
}
