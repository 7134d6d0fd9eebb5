/*
 * Runs a task after the first global layout of a view, and runs any later task at once. layoutDone
 * and the pending listener belong to the instance, so only one wait is pending at a time.
 */
package com.melrivik.core.common.util;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 在第一次layout完毕后执行任务
 */
public class OnceLayoutRunner {
    private boolean layoutDone = false;
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    private View listenerView;

    private OnceLayoutRunner() {
        super();
    }

    public static OnceLayoutRunner create() {
        return new OnceLayoutRunner();
    }

    /**
     * Once any layout has finished, later tasks run immediately, even for another view. Before
     * that, a new call removes the listener still waiting on the earlier view, so only the latest
     * task runs.
     */
    public void runAfterLayout(final View view, final Task2 task) {
        if (AppUtils.isEmpty(view)) {
            return;
        }
        if (layoutDone) {
            invokeTask(task);
            return;
        }
        if (!AppUtils.isEmpty(listener)) {
            listenerView.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
            listener = null;
        }
        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the task runs at most once per
                // registration.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                layoutDone = true;
                invokeTask(task);
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        listenerView = view;
    }

    private void invokeTask(Task2 task) {
        if (AppUtils.isEmpty(task)) {
            return;
        }
        task.run();
    }

    public interface Task2 {
        void run();
    }
}
