/*
 * Receives Android activity lifecycle callbacks and keeps two pieces of static state. A count of
 * started-but-not-stopped activities decides whether the app is in the foreground. A
 * per-class-name count of created-but-not-destroyed activities backs the open-activity queries.
 * Because the counters are static, the queries need no tracker instance, but the counters change
 * only while an instance is registered for lifecycle callbacks. The per-class map is changed and
 * read only inside static synchronized methods.
 */
package com.melrivik.core.lifecycle.foreground;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.melrivik.core.common.util.AppUtils;

import java.util.LinkedHashMap;

/**
 * Tracks whether the app is in the foreground and which activities are currently open.
 */

public class AppForegroundTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Count number of started activities
     */
    private static int startedCount;

    /**
     * Count of created, not yet destroyed activities per class name
     */
    private static LinkedHashMap<String, Integer> activityCounts = null;


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        incrementActivityCount(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with the decrement in onActivityStopped. When one activity replaces another, the
        // new one is started before the old one is stopped, so the count stays above zero across
        // the switch.
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;

    }

    /**
     * @param event the lifecycle event name
     * @return the debug info for current activity lifecycle
     */
    private String buildDebugInfo(Activity activity, String event) {
        // Builds multi-line text containing the event, the activity class name, the started count
        // and the foreground result.
        StringBuilder debugInfo = new StringBuilder();

        debugInfo.append("AppForegroundLifecycleHandler-" + event);
        debugInfo.append("\n" + "activity>>" + activity.getClass().getName());
        debugInfo.append("\n" + "activeActivityCount>>" + startedCount);

        debugInfo.append("\n" + "isApplicationInForeground()>>" + isApplicationInForeground());

        return debugInfo.toString();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        decrementActivityCount(activity);
    }

    private static synchronized void incrementActivityCount(Activity activity) {
        if(AppUtils.isNull(activity))
            return;

        if(activityCounts == null){
            activityCounts = new LinkedHashMap<>();
        }

        String activityName = activity.getClass().getName();
        Integer count = activityCounts.get(activityName);
        // A class seen for the first time starts at 0, so its first create stores 1.
        count = AppUtils.isNull(count) ? 0 : count;
        activityCounts.put(activityName, ++count);
    }

    private static synchronized void decrementActivityCount(Activity activity) {
        if(AppUtils.isNull(activity))
            return;

        if(activityCounts == null){
            activityCounts = new LinkedHashMap<>();
        }

        String activityName = activity.getClass().getName();
        Integer count = activityCounts.get(activityName);
        // A destroy with no recorded create gives 0 - 1 = -1, which fails the check below and
        // removes the entry, so the map never holds zero or negative counts. For example, 2
        // becomes 1 and stays, while 1 becomes 0 and is removed.
        count = AppUtils.isNull(count) ? 0 : count;
        --count;

        if(count > 0){
            activityCounts.put(activityName, count);
        }else{
            activityCounts.remove(activityName);
        }
    }

    /**
     * @return true if the application is in foreground, else return false
     */
    public static synchronized boolean isApplicationInForeground() {
        return startedCount > 0;
    }

    /**
     * @return true the {@link Activity} with the specified name is open, else return false
     */
    public static synchronized boolean isActivityOpen(String activityName) {
        return getActivityCount(activityName) > 0;
    }

    public static synchronized boolean anyActivityNotOpen(Class ... activityClasses){
        return anyActivityNotOpen(toClassNames(activityClasses));
    }

    /**
     * Stops at the first name with no open instance and returns true. For example, with A open
     * twice and B absent, it returns true at B. If AppUtils.isEmpty holds for the list it returns
     * false, and names for which it holds are skipped.
     */
    public static synchronized boolean anyActivityNotOpen(String ... activityNames){
        boolean not = false;
        if(!AppUtils.isEmpty(activityNames)) {
            for (String activityName : activityNames) {
                if(AppUtils.isEmpty(activityName))
                    continue;

                if (!isActivityOpen(activityName)) {
                    not = true;
                    break;
                }
            }
        }
        return not;
    }

    public static synchronized boolean anyActivityOpen(Class ... activityClasses){
        return anyActivityOpen(toClassNames(activityClasses));
    }

    /**
     * Mirror of anyActivityNotOpen: returns true at the first name whose count is above zero, and
     * false when no name matches.
     */
    public static synchronized boolean anyActivityOpen(String ... activityNames){
        boolean not = false;
        if(!AppUtils.isEmpty(activityNames)) {
            for (String activityName : activityNames) {
                if(AppUtils.isEmpty(activityName))
                    continue;

                if (isActivityOpen(activityName)) {
                    not = true;
                    break;
                }
            }
        }
        return not;
    }

    private static synchronized String[] toClassNames(Class ... activityClasses){
        String[] activityNames = null;
        if(!AppUtils.isEmpty(activityClasses)){
            // Uses Class.getName, the same fully qualified form incrementActivityCount stores, so
            // class-based and string-based queries hit the same map entries.
            activityNames = new String[activityClasses.length];
            int i = 0;
            for(Class activityClass : activityClasses){
                if(AppUtils.isNull(activityClass))
                    continue;

                activityNames[i++] = activityClass.getName();
            }
        }
        return activityNames;
    }

    public static synchronized int getActivityCount(String activityName) {
        int count = 0;

        // Names missing from the map count as 0, since only positive counts are ever stored.
        if(!AppUtils.isEmpty(activityName) && !AppUtils.isEmpty(activityCounts)){
            Integer currentCount = activityCounts.get(activityName);
            count = AppUtils.isNull(currentCount) ? 0 : currentCount;
        }

        return count;
    }
}
