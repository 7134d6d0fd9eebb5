/*
 * Base class for popups, built on BasePopup, mirroring SimpleBaseDialog. Subclasses override
 * onCreatePopupView to inflate their content and setupViews to configure it; the defaults return
 * null and do nothing. show() uses the same guards as the dialog base: it needs a non-null context
 * that is not a finishing or destroyed Activity and that LifecycleUtils accepts. The typed find
 * helpers infer the view type from the assignment.
 */
package com.peltebex.luckycat.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.gx.easttv.core_framework.utils.LifecycleUtils;
import com.melrivik.core.common.widget.sweet_dialog.dialog.widget.popup.base.BasePopup;

/**
 * Base Popup
 */
public class SimpleBasePopup<T extends BasePopup> extends BasePopup {
    public SimpleBasePopup(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {

    }

    @Override
    public View onCreatePopupView() {
        // A null default means a subclass must override this to provide any content.
        return null;
    }


    /**
     * Dialog显示
     */
    @Override
    public void show() {
        // With a null context, show() returns without showing anything.
        if (context != null) {
            if (context instanceof Activity) {
                Activity act = (Activity) context;
                // isDestroyed is checked only on API 17 and above; older devices rely on
                // isFinishing alone.
                if (act == null || act.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && act.isDestroyed())) {
                    return;
                }
            }
            // This lifecycle check runs for every context, not only Activities.
            if (!LifecycleUtils.isInvalid(context)) {
                super.show();
            }
        }
    }

    @NonNull
    protected final <E extends View> E findChildView(@NonNull View parent, @IdRes int id) {
        return parent.findViewById(id);
    }

    @NonNull
    protected final <E extends View> E findChildViewById(@NonNull View parent, @IdRes int id) {
        return parent.findViewById(id);
    }

    @NonNull
    protected final <E extends View> E findOwnViewByRes(@IdRes int id) {
        // Searches the popup's own view hierarchy; it behaves the same as findOwnViewById.
        return findViewById(id);
    }

    @NonNull
    protected final <E extends View> E findOwnViewById(@IdRes int id) {
        return findViewById(id);
    }
}
