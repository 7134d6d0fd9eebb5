/*
 * Uploads one batch of sensor samples, then decides whether to run another round. Each run
 * collects a fresh core section, marks it as a sensor report, and adds every provider's drained
 * samples for this batch with their timestamps. It then wraps the result with buildRequest and
 * posts it to the report URL with the reporter's sensorCallback. After every run, successful or
 * not, it checks the batch's count in InfoReporter.retryCounts: below maxTimes - 1 the providers
 * collect again, the count goes up and the task reschedules itself with the same interval;
 * otherwise all providers are stopped.
 */
package com.ishumei.report;

import com.ishumei.config.ConfigManager;
import com.ishumei.net.HttpClient;
import com.ishumei.net.RequestOptions;
import com.ishumei.sdk.SdkCore;
import com.ishumei.sensor.SensorCollector;
import com.ishumei.task.TaskScheduler;
import com.ishumei.util.DataUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class SensorUploadTask implements Runnable {
    private SensorTask sensorTask;
    private List providers;
    private String batchId;
    private int maxTimes;
    private int interval;

    SensorUploadTask(SensorTask sensorTask, List list, String batchId, int maxTimes, int interval) {
        this.sensorTask = sensorTask;
        this.providers = list;
        this.batchId = batchId;
        this.maxTimes = maxTimes;
        this.interval = interval;
    }

    @Override
    public final void run() {
        boolean extra = false;
        try {
            boolean collectFlag = SdkCore.options.hasCollectFlag();
            int flags = collectFlag ? 1 : 0;
            // A null config throws here, so the run counts as a failed round and goes to the round
            // logic in the catch.
            if (ConfigManager.getInstance().getConfig().isExtraCollect()) {
                extra = true;
            }
            Map<String, Object> info = CoreInfoCollector.getInstance().collect(flags | (extra ? 2 : 0));
            // A report-type marker is added to the same map the core section returned.
            info.put("rtype", "sensor");
            List list = this.providers;
            String id = this.batchId;
            if (list != null && list.size() != 0) {
                ArrayList sensors = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    SensorCollector.SensorProvider sensorProvider = (SensorCollector.SensorProvider) it.next();
                    Map sensor = new HashMap();
                    // Providers that return null for this batch are left out of the sensor list.
                    Map<Long, Object> drainSamples = sensorProvider.drainSamples(id);
                    if (drainSamples != null) {
                        sensor.put("stype", sensorProvider.getName());
                        ArrayList samples = new ArrayList();
                        for (Map.Entry<Long, Object> entry : drainSamples.entrySet()) {
                            Long key = entry.getKey();
                            Object value = entry.getValue();
                            HashMap sample = new HashMap();
                            sample.put("v", value);
                            // Each sample becomes a map of v for the value and t for its timestamp
                            // key.
                            sample.put("t", key);
                            samples.add(sample);
                        }
                        sensor.put("value", samples);
                        sensors.add(sensor);
                    }
                }
                // sensor and t are added only when there are providers. With an empty list, a
                // plain core section marked as a sensor report is still sent.
                info.put("sensor", sensors);
                info.put("t", Long.valueOf(System.currentTimeMillis()));
            }
            String body = InfoReporter.buildRequest(DataUtils.toJson(info).toString(), true, false);
            String url = SdkCore.options.getReportUrl();
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.init();
            if (url.startsWith("https://")) {
                requestOptions.setProtocol(0);
            } else {
                requestOptions.setProtocol(1);
            }
            requestOptions.setUrl(url);
            // The callback is reached through the SensorTask that created this upload.
            new HttpClient().setOptions(requestOptions).post(body.getBytes("utf-8"), null, this.sensorTask.reporter.sensorCallback);
        } catch (Exception e) {
            // The failure path applies the same round rule as success, then returns so the shared
            // block below does not run again.
            Integer num = InfoReporter.retryCounts.get(this.batchId);
            if (num == null) {
                num = 0;
            }
            // Example: with maxTimes 3, counts 0 and 1 each reschedule, so there are three uploads
            // in all and the third run stops the providers.
            if (num.intValue() < this.maxTimes - 1) {
                Iterator it2 = this.providers.iterator();
                while (it2.hasNext()) {
                    ((SensorCollector.SensorProvider) it2.next()).collect(this.batchId);
                }
                InfoReporter.retryCounts.put(this.batchId, Integer.valueOf(num.intValue() + 1));
                TaskScheduler.getInstance().execute(this, 5, false, this.interval, false);
                return;
            }
            Iterator it3 = this.providers.iterator();
            while (it3.hasNext()) {
                ((SensorCollector.SensorProvider) it3.next()).stop();
            }
            return;
        } catch (Throwable th) {
            Integer num2 = InfoReporter.retryCounts.get(this.batchId);
            if (num2 == null) {
                num2 = 0;
            }
            if (num2.intValue() < this.maxTimes - 1) {
                Iterator it4 = this.providers.iterator();
                while (it4.hasNext()) {
                    ((SensorCollector.SensorProvider) it4.next()).collect(this.batchId);
                }
                InfoReporter.retryCounts.put(this.batchId, Integer.valueOf(num2.intValue() + 1));
                TaskScheduler.getInstance().execute(this, 5, false, this.interval, false);
            } else {
                Iterator it5 = this.providers.iterator();
                while (it5.hasNext()) {
                    ((SensorCollector.SensorProvider) it5.next()).stop();
                }
            }
            throw th;
        }
        // Upload again until the configured number of rounds is reached, then stop the sensors
        Integer num3 = InfoReporter.retryCounts.get(this.batchId);
        if (num3 == null) {
            num3 = 0;
        }
        // With maxTimes 1 the first run stops the providers right away, since 0 < 0 is false.
        if (num3.intValue() < this.maxTimes - 1) {
            Iterator it6 = this.providers.iterator();
            while (it6.hasNext()) {
                ((SensorCollector.SensorProvider) it6.next()).collect(this.batchId);
            }
            InfoReporter.retryCounts.put(this.batchId, Integer.valueOf(num3.intValue() + 1));
            // Collecting before rescheduling gives the next run fresh samples to drain under the
            // same batch key.
            TaskScheduler.getInstance().execute(this, 5, false, this.interval, false);
        } else {
            Iterator it7 = this.providers.iterator();
            while (it7.hasNext()) {
                ((SensorCollector.SensorProvider) it7.next()).stop();
            }
        }
    }
}
