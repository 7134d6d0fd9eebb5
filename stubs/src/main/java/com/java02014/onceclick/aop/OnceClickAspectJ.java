package com.java02014.onceclick.aop;

import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * Stand-in for the once-click library's aspect, not the real library: a click goes on unless the same view was
 * clicked less than {@link #INTERVAL_MS} before.
 */
public class OnceClickAspectJ {
    public static final long INTERVAL_MS = 500;
    private static final OnceClickAspectJ INSTANCE = new OnceClickAspectJ();

    private View lastView;
    private long lastTime;

    public static OnceClickAspectJ aspectOf() {
        return INSTANCE;
    }

    public Object onceClick(ProceedingJoinPoint joinPoint) throws Throwable {
        View view = null;
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) view = (View) arg;
        }
        long now = SystemClock.uptimeMillis();
        if (view != null && view == lastView && now - lastTime < INTERVAL_MS) {
            if (OnceClickConfig.debug) Log.d("OnceClick", "repeated click dropped");
            return null;
        }
        lastView = view;
        lastTime = now;
        return joinPoint.proceed();
    }
}
