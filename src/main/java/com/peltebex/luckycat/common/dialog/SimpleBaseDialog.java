/*
 * Base class for the dialogs in this package, built on BaseDialog. Subclasses override
 * onCreateView to inflate their layout and setupViews to configure it; the defaults return a null
 * view and do nothing. show() opens the dialog only when the context is present, is not a
 * finishing or destroyed Activity, and LifecycleUtils does not report it as invalid. The typed
 * find helpers infer the view type from the assignment.
 */
package com.peltebex.luckycat.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.gx.easttv.core_framework.utils.LifecycleUtils;
import com.melrivik.core.common.widget.sweet_dialog.dialog.widget.base.BaseDialog;

/**
 * 简化BaseDialog
 */
public class SimpleBaseDialog<T extends BaseDialog<T>> extends BaseDialog<T> {

    public SimpleBaseDialog(Context context) {
        // Defaults the second argument passed to BaseDialog to false.
        this(context, false);
    }

    public SimpleBaseDialog(Context context, boolean cancel) {
        super(context, cancel);
    }

    @Override
    public void setupViews() {

    }

    @Override
    public View onCreateView() {
        return null;
    }

    @Override
    public void show() {
        // A null context makes show() a no-op.
        if (context != null) {
            if (context instanceof Activity) {
                Activity act = (Activity) context;
                // isDestroyed exists only from API 17, so older devices check only isFinishing.
                if (act == null || act.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && act.isDestroyed())) {
                    return;
                }
            }
            // This lifecycle check applies to every context, Activity or not, after the Activity
            // checks pass.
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
        // Does the same lookup as findChildView.
        return parent.findViewById(id);
    }

    @NonNull
    protected final <E extends View> E findOwnView(@IdRes int id) {
        // Searches the dialog's own content rather than a given parent view.
        return findViewById(id);
    }

    @NonNull
    protected final <E extends View> E findOwnViewById(@IdRes int id) {
        return findViewById(id);
    }
}
