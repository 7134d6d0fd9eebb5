package com.gx.easttv.core.common.infrastructure;

import com.gx.easttv.core.common.infrastructure.bijection._activity_fragment.ActivityDelegateProvider;
import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;
import com.gx.easttv.core.common.infrastructure.expansion._activity_fragment.provider.ActivityExpansionProvider;

/**
 * Holds the factories every activity uses for its expansion and delegate, and creates the presenter that a
 * view's {@link RequiresPresenter} names.
 */
public class InfrastructureManager {
    private static ActivityExpansionProvider activityExpansionProvider;
    private static ActivityDelegateProvider activityDelegateProvider;

    public static void setActivityExpansionProvider(ActivityExpansionProvider provider) {
        activityExpansionProvider = provider;
    }

    public static ActivityExpansionProvider getActivityExpansionProvider() {
        return activityExpansionProvider;
    }

    public static void setActivityDelegateProvider(ActivityDelegateProvider provider) {
        activityDelegateProvider = provider;
    }

    public static ActivityDelegateProvider getActivityDelegateProvider() {
        return activityDelegateProvider;
    }

    /** A new instance of the presenter named on the view's class, or null when none is named. */
    @SuppressWarnings("unchecked")
    public static <P> P createPresenter(Object view) {
        RequiresPresenter annotation = view.getClass().getAnnotation(RequiresPresenter.class);
        if (annotation == null) return null;
        try {
            return (P) annotation.value().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("Cannot create presenter " + annotation.value().getName(), e);
        }
    }
}
