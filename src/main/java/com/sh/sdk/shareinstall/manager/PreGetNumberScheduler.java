/*
 * Repeats a number pre-fetch on one auth helper at a fixed interval on a java.util.Timer
 * background thread, with the interval chosen by the helper's class. start replaces any running
 * timer, so at most one schedule exists per scheduler, and stop cancels it. Each run swaps the
 * helper's listener for a no-op one. For the telecom helper, each run also installs a callback
 * that overwrites the telecom interval.
 */
package com.sh.sdk.shareinstall.manager;

import com.sh.sdk.shareinstall.helper.CmccAuthHelper;
import com.sh.sdk.shareinstall.helper.TelecomAuthHelper;
import com.sh.sdk.shareinstall.helper.TelecomAuthHelper.TimeoutCallback;
import com.sh.sdk.shareinstall.helper.UnicomAuthHelper;
import com.sh.sdk.shareinstall.listener.IAvoidPwdInstance;
import com.sh.sdk.shareinstall.listener.PreGetNumberListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 处理预取号定时器的逻辑，按运营商设置定时器间隔。<br>
 * 支持外部修改间隔<br>
 * 注意：Timer的性质永不取消就会一直执行
 */
public class PreGetNumberScheduler {
    /**
     * 移动定时器间隔
     */
    private long cmccTimeout;
    /**
     * 联通定时器间隔
     */
    private long unicomTimeout;
    /**
     * 电信定时器间隔
     */
    private long telecomTimeout;
    private Timer timer;
    private IAvoidPwdInstance preGetNumberInstance;
    private PreGetNumberListener emptyListener = new PreGetNumberListener() {
        @Override
        public void onPreGetNumberSuccess(String msg) {

        }

        @Override
        public void onPreGetNumberError(String msg) {

        }
    };
    /**
     * Stores a new telecom interval, but the running timer keeps its original period; the new
     * value is used only the next time start schedules a task.
     */
    private TimeoutCallback timeoutUpdater = new TimeoutCallback() {
        @Override
        public void onTimeoutUpdate(long timeout) {
            telecomTimeout = timeout;
        }
    };

    public PreGetNumberScheduler(long cmccTimeout, long unicomTimeout, long telecomTimeout) {
        this.cmccTimeout = cmccTimeout;
        this.unicomTimeout = unicomTimeout;
        this.telecomTimeout = telecomTimeout;
    }

    /**
     * 启动预取号定时器
     */
    public void start(IAvoidPwdInstance instance) {
        stop();
        preGetNumberInstance = instance;
        scheduleTask();
    }

    private void scheduleTask() {
        if (preGetNumberInstance == null) {
            return;
        }
        if (timer == null) {
            timer = new Timer();
        }
        long delay = getDelay();
        // A non-positive interval schedules nothing; for example, a helper of none of the three
        // classes gets 0 from getDelay.
        if (delay <= 0) {
            return;
        }
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (preGetNumberInstance != null) {
                    preGetNumberInstance.preGetNumber(true);
                    preGetNumberInstance.setPreGetNumberListener(emptyListener);
                    if (preGetNumberInstance instanceof TelecomAuthHelper) {
                        ((TelecomAuthHelper) preGetNumberInstance).setTimeoutCallback(timeoutUpdater);
                    }
                }
            }
        };
        // The first run comes one interval after start, and later runs follow with fixed delay;
        // with the manager's default of 1000 * 60 * 2, that is 120000 ms between runs.
        timer.schedule(task, delay, delay);
    }

    /**
     * 根据当前接口实现获取相应定时器Timer间隔
     */
    private long getDelay() {
        long delay = 0;
        if (preGetNumberInstance != null) {
            if (preGetNumberInstance instanceof CmccAuthHelper) {
                delay = cmccTimeout;
            } else if (preGetNumberInstance instanceof UnicomAuthHelper) {
                delay = unicomTimeout;
            } else if (preGetNumberInstance instanceof TelecomAuthHelper) {
                delay = telecomTimeout;
            }
        }
        return delay;
    }

    /**
     * 停止预取号定时器
     */
    public void stop() {
        // A cancelled Timer cannot schedule again, so the field is cleared and scheduleTask
        // creates a fresh one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
