package com.gx.easttv.core.common.infrastructure.expansion._activity_fragment.activity;

import com.gx.easttv.core.common.infrastructure.bijection._activity_fragment.BeamAppCompatActivity;

/**
 * A plug-in an activity creates in onCreate and drops in onDestroy; it shows hint pages for it.
 */
public abstract class ActivityExpansion {
    protected final BeamAppCompatActivity activity;

    public ActivityExpansion(BeamAppCompatActivity activity) {
        this.activity = activity;
    }

    public abstract void showHintPage(Object type);

    public abstract void updateHintPage(Object type, Object requestViewType);

    public abstract void onCreate();

    public abstract void onDestroy();

    public abstract void setListener(Listener listener);

    /** Listens to the expansion's hint pages. */
    public interface Listener {
    }
}
