/*
 * Starts one batch of sensor collection from the current config. Each enabled sensor entry that
 * has a provider, a positive period and a non-negative delay gets its provider configured and
 * started. The batch is keyed by the current time in milliseconds, and its round count in
 * InfoReporter.retryCounts is set to 0. Every chosen provider then collects under that key, and a
 * SensorUploadTask is handed to the scheduler with the configured interval to upload the samples.
 */
package com.ishumei.report;

import com.ishumei.config.Config;
import com.ishumei.config.ConfigManager;
import com.ishumei.sensor.SensorCollector;
import com.ishumei.task.Task;
import com.ishumei.task.TaskScheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class SensorTask extends Task {
    final InfoReporter reporter;

    SensorTask(InfoReporter infoReporter, boolean async, int priority) {
        super(true, 5);
        this.reporter = infoReporter;
    }

    @Override
    public final void run() {
        Config config = ConfigManager.getInstance().getConfig();
        if (config != null) {
            List<Config.SensorConfig> sensorConfigs = config.getSensorConfigs();
            int uploadTimes = config.getSensorUploadTimes();
            int interval = config.getSensorInterval();
            // Nothing happens without a config, without sensor entries, with zero upload times or
            // with a negative interval.
            if (sensorConfigs != null && sensorConfigs.size() != 0 && uploadTimes > 0 && interval >= 0) {
                String batchId = String.valueOf(System.currentTimeMillis());
                ArrayList providers = new ArrayList();
                for (Config.SensorConfig sensorConfig : sensorConfigs) {
                    // Entries with state 0 are skipped.
                    if (sensorConfig.getState() != 0) {
                        SensorCollector.SensorProvider provider = SensorCollector.getInstance().getProvider(sensorConfig.getType());
                        if (provider != null) {
                            int period = sensorConfig.getPeriod();
                            int delay = sensorConfig.getDelay();
                            if (period > 0 && delay >= 0) {
                                providers.add(provider);
                                provider.configure(period, delay);
                                provider.start();
                            }
                        }
                    }
                }
                // The count must exist before the upload task reads it. It counts extra rounds and
                // starts at 0.
                InfoReporter.retryCounts.put(batchId, 0);
                SensorUploadTask sensorUploadTask = new SensorUploadTask(this, providers, batchId, uploadTimes, interval);
                try {
                    Iterator it = providers.iterator();
                    while (it.hasNext()) {
                        ((SensorCollector.SensorProvider) it.next()).collect(batchId);
                    }
                    // An exception while the providers collect skips scheduling the upload task.
                    TaskScheduler.getInstance().execute(sensorUploadTask, 5, false, interval, false);
                } catch (Exception e) {
                }
            }
        }
    }
}
