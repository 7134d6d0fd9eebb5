/*
 * Holds pending jobs and runs them once a server config fetch and then a login have both
 * succeeded, or stops them when either step fails. addJob stores each job under a
 * class-name-plus-hash key and, unless a fetch is already in flight, calls fetchUrlTime. Its
 * success leads to requireLogin and LoginFlow.ensureLoggedIn, and a successful login sets loggedIn
 * and starts every stored job. Any failure clears both flags and finishes every stored job. The
 * loggedIn and requesting flags are shared across calls: loggedIn lets later jobs start at once,
 * and requesting stops later additions from issuing another fetch. init and restart only refresh
 * the cached server time and network position, and restart also clears both flags.
 */
package com.peltebex.luckycat.common.task;

import android.content.Context;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.gx.easttv.core_framework.common.net.callback.NetCallback;
import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.lang.NumberUtils;
import com.melrivik.core.common.util.AppUtils;
import com.peltebex.luckycat.business.login.auth.LoginFlow;
import com.peltebex.luckycat.business.serverconfig.ServerConfigLoader;
import com.peltebex.luckycat.common.base.LocationHelper;
import com.peltebex.luckycat.common.bean.temp.AppConfig;
import com.peltebex.luckycat.common.task.job.Job;
import com.peltebex.luckycat.common.util.LuckyCatPrefs;
import com.peltebex.luckycat.serverbean.ServerCloudControl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Response;

public class TaskManager {
    /**
     * Double-checked locking on the volatile instance makes concurrent first callers share a
     * single manager.
     */
    public static TaskManager getInstance() {
        if (null == instance) {
            synchronized (TaskManager.class) {
                if (null == instance) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    private TaskManager() {

    }

    private static volatile TaskManager instance;
    /**
     * Pending jobs keyed by getJobKey. Entries stay until removeJob is called, so each later
     * successful login starts them again.
     */
    private ConcurrentHashMap<String, Job> tasks = new ConcurrentHashMap<>();
    /**
     * Set only after LoginFlow reports success; while it is set, addJob starts a new job
     * immediately instead of waiting for the chain.
     */
    private final AtomicBoolean loggedIn = new AtomicBoolean(false);
    /**
     * Set once a config fetch has been issued and cleared only by resetFlags, so after a
     * successful round it stays set and later addJob calls skip the fetch.
     */
    private final AtomicBoolean requesting = new AtomicBoolean(false);


    public void addJob(final Job job) {
        if (AppUtils.isEmpty(job)) {
            return;
        }
        // With no application context the job is finished right away instead of being queued.
        final Context context = com.peltebex.luckycat.common.util.AppUtils.getAppContext();
        if (AppUtils.isEmpty(context)) {
            finishJob(job);
        } else {
            if (tasks == null) {
                tasks = new ConcurrentHashMap<>();
            }
            final String key = getJobKey(job);
            if (AppUtils.isBlank(key)) {
                finishJob(job);
            } else {
                // Stored before the flag checks so that a startAllJobs or finishAllJobs from a
                // fetch already in flight also reaches this job.
                tasks.put(key, job);
                // When already logged in the job starts now; it also remains in the map, so a
                // later login success starts it again.
                if (loggedIn.get()) {
                    startJob(job);
                }
                // Only the first addJob of a round triggers the fetch; on success the chain
                // continues into requireLogin, and on failure every stored job is finished.
                if (!requesting.get()) {
                    fetchUrlTime(context, new ConfigCallback() {
                        @Override
                        public void onSuccess() {
                            requireLogin(context);
                        }

                        @Override
                        public void onFailure() {
                            resetFlags();
                            finishAllJobs();
                        }
                    });
                    requesting.set(true);
                }
            }
        }
    }

    /**
     * Second stage after a successful config fetch: LoginFlow.ensureLoggedIn decides whether every
     * stored job is started or finished.
     */
    private void requireLogin(Context context) {
        if (AppUtils.isEmpty(context)) {
            resetFlags();
            finishAllJobs();
        } else {
            LoginFlow.ensureLoggedIn(context, new LoginFlow.LoginCallback() {
                @Override
                public void onSuccess() {
                    // Set before startAllJobs, so jobs added while the loop runs are started
                    // directly by addJob.
                    loggedIn.set(true);
                    startAllJobs();
                }

                @Override
                public void onFailure() {
                    // Clearing both flags lets the next addJob retry the whole fetch-and-login
                    // chain.
                    resetFlags();
                    finishAllJobs();
                }
            });
        }
    }

    /**
     * Looks the job up with the same key addJob used; because the key includes hashCode, a job
     * whose hashCode changed after adding is not found.
     */
    public void removeJob(Job job) {
        if (AppUtils.isEmpty(tasks) || AppUtils.isEmpty(job)) {
            return;
        }
        final String key = getJobKey(job);
        if (AppUtils.isBlank(key)) {
            return;
        }
        tasks.remove(key);
    }

    /**
     * Returns the manager to its idle state: not logged in and no fetch in flight.
     */
    private void resetFlags() {
        loggedIn.set(false);
        requesting.set(false);
    }

    /**
     * Warms the cached server time and network position at startup; the null callback means the
     * fetch result starts no login and no jobs.
     */
    public void init(Context context) {
        fetchUrlTime(context, null);
        fetchPositionCache(context);
    }

    /**
     * restart manager!!!
     */
    public void restart(Context context) {
        // Clearing the flags first makes the next addJob fetch config and log in again instead of
        // starting jobs directly; pending jobs are not restarted here.
        resetFlags();
        fetchUrlTime(context, null);
        fetchPositionCache(context);
    }

    private void runAllJobs() {
        if (AppUtils.isEmpty(tasks)) {
            return;
        }
        for (Map.Entry<String, Job> task : tasks.entrySet()) {
            if (AppUtils.isEmpty(task)) {
                continue;
            }
            notifySuccess(task.getValue());
        }
    }

    private void notifySuccess(Job job) {
        if (AppUtils.isEmpty(tasks) || AppUtils.isEmpty(job)) {
            return;
        }
        job.run();
    }

    private void startAllJobs() {
        if (AppUtils.isEmpty(tasks)) {
            return;
        }
        for (Map.Entry<String, Job> task : tasks.entrySet()) {
            if (AppUtils.isEmpty(task)) {
                continue;
            }
            startJob(task.getValue());
        }
    }

    /**
     * The order is run and then onStart; finishJob uses run and then onStop, so a job's run
     * executes on both the success and the failure path.
     */
    private void startJob(Job job) {
        if (AppUtils.isEmpty(tasks) || AppUtils.isEmpty(job)) {
            return;
        }
        job.run();
        job.onStart();
    }

    private void finishAllJobs() {
        if (AppUtils.isEmpty(tasks)) {
            return;
        }
        for (Map.Entry<String, Job> task : tasks.entrySet()) {
            if (AppUtils.isEmpty(task)) {
                continue;
            }
            finishJob(task.getValue());
        }
    }

    /**
     * Used on the failure paths and when addJob rejects a job; like startJob it calls run first,
     * then onStop instead of onStart.
     */
    private void finishJob(Job job) {
        if (AppUtils.isEmpty(tasks) || AppUtils.isEmpty(job)) {
            return;
        }
        job.run();
        job.onStop();
    }

    /**
     * Builds the map key from the simple class name and hashCode, e.g. a FooJob with hashCode 42
     * gives "FooJob_42". A null job gives an empty key, which callers treat as invalid. Two jobs
     * of one class with equal hash codes share a key, so the later one replaces the earlier.
     */
    public static String getJobKey(Job job) {
        if (AppUtils.isEmpty(job)) {
            return "";
        }
        final String className = job.getClass().getSimpleName();
        final int hashCode = job.hashCode();
        return className + "_" + hashCode;
    }

    /**
     * Loads server control keyed by the context's hashCode and reports through the optional
     * callback; a null callback is allowed because callSuccess and callFailure skip it.
     */
    private static void fetchUrlTime(final Context context, final ConfigCallback callback) {
        if (AppUtils.isEmpty(context)) {
            callFailure(callback);
        } else {
            final ServerConfigLoader l = ServerConfigLoader.getInstance();
            l.loadServerControl(context.hashCode(), new NetCallback<ServerCloudControl, AppConfig>() {
                @Override
                public void onSuccess(AppConfig appConfig, ServerCloudControl serverCloudControl, @Nullable Response response) {
                    if (AppUtils.isEmpty(context) || AppUtils.isEmpty(appConfig)) {
                        callFailure(callback);
                        return;
                    }
                    final String time = appConfig.getUrlTime();
                    final long currentTime = SystemClock.elapsedRealtime();
                    Logger.e("urlTime>>" + time + "\n" + "currentTime>>" + currentTime);
                    final long urlTimc = NumberUtils.toLong(time);
                    // A urlTime that converts to 0 is treated as a failed fetch, and nothing is
                    // stored.
                    if (urlTimc == 0) {
                        callFailure(callback);
                    } else {
                        // Saves the server value together with the device uptime at receipt, both
                        // as strings under paired keys.
                        LuckyCatPrefs.putString(context, LuckyCatPrefs.KEY_REQUEST_URL_TIME, time);
                        LuckyCatPrefs.putString(context, LuckyCatPrefs.KEY_REQUEST_SYSTEM_UP_TIME, currentTime + "");
                        callSuccess(callback);
                    }
                }

                @Override
                public void onError(String errorCode, String errorMessage, @Nullable Response response, @Nullable Exception e) {
                    Logger.e("code>>" + errorCode + errorMessage);
                    callFailure(callback);
                }
            });
        }
    }

    /**
     * Refreshes the network-derived province and city unless the stored cache values say a fetch
     * is not needed; errors are only logged and nothing is retried.
     */
    private static void fetchPositionCache(final Context context) {
        if (AppUtils.isEmpty(context)) {
            return;
        }
        final long now = System.currentTimeMillis();
        final long cacheTime = getPositionCacheMillis(context);
        final String lastNetPositionCacheMStr = LuckyCatPrefs.getString(context,
                LuckyCatPrefs.KEY_TIME_LAST_NET_POSITION_CACHE);
        final long lastNetPositionCacheL = NumberUtils.toLong(lastNetPositionCacheMStr);
        // The request is skipped only when both stored values are positive and the absolute
        // difference between now and the cache period is below the last fetch timestamp; a
        // non-positive value on either side always fetches.
        final boolean isOverdue = (cacheTime > 0 && lastNetPositionCacheL > 0 &&
                Math.abs(now - cacheTime) < lastNetPositionCacheL);
        if (!isOverdue) {
            final ServerConfigLoader l = ServerConfigLoader.getInstance();
            l.loadServerControlAlt(context.hashCode(), new NetCallback<ServerCloudControl, AppConfig>() {
                @Override
                public void onSuccess(AppConfig appConfig, ServerCloudControl serverCloudControl, @Nullable Response response) {
                    if (AppUtils.isEmpty(context) || AppUtils.isEmpty(appConfig)) {
                        return;
                    }
                    LocationHelper.savePosition(context, LocationHelper.TYPE_NET, appConfig.getProvince(), appConfig.getCity(), "", "");
                    LuckyCatPrefs.putString(context, LuckyCatPrefs.KEY_TIME_POSITION_CACHE, appConfig.getCacheTime());
                    // Records the time captured before the request was sent, not the time the
                    // response arrived.
                    LuckyCatPrefs.putString(context, LuckyCatPrefs.KEY_TIME_LAST_NET_POSITION_CACHE, now + "");
                }

                @Override
                public void onError(String errorCode, String errorMessage, @Nullable Response response, @Nullable Exception e) {
                    Logger.e("code>>" + errorCode + errorMessage);
                }
            });
        }
    }

    /**
     * Multiplies the stored cache value by 1000, e.g. "600" gives 600000.
     */
    public static long getPositionCacheMillis(Context context) {
        String time = LuckyCatPrefs.getString(context, LuckyCatPrefs.KEY_TIME_POSITION_CACHE);
        final long cacheL = NumberUtils.toLong(time);
        final long cacheMill = cacheL * 1000;
        return cacheMill;
    }

    private static void callFailure(ConfigCallback callback) {
        if (!AppUtils.isEmpty(callback)) {
            callback.onFailure();
        }
    }

    private static void callSuccess(ConfigCallback callback) {
        if (!AppUtils.isEmpty(callback)) {
            callback.onSuccess();
        }
    }

    /**
     * Outcome of fetchUrlTime: when a callback is supplied, each path inside fetchUrlTime ends in
     * one of these calls.
     */
    public interface ConfigCallback {
        void onSuccess();

        void onFailure();

    }
}
