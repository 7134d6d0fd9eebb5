/*
 * Keeps one shared set of four named samplers (orientation, light, gravity and battery voltage)
 * and also lists the device's sensors as type and vendor strings. Callers get a sampler with
 * getInstance().getProvider(key) and call start() to begin listening. They then call collect(id)
 * to record timed readings under that id, and drainSamples(id) to take away what has been recorded
 * so far. start and stop are reference counted, so each start needs a matching stop before the
 * listener or receiver is released. configure changes how many readings a collect run aims for and
 * the delay between readings, and it also changes the sampling period chosen by the next first
 * start.
 */
package com.ishumei.sensor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.text.TextUtils;

import com.ishumei.core.ContextHolder;
import com.ishumei.task.TaskScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sensor采集器
 *
 */
public final class SensorCollector {

    /**
     * Stays null when ContextHolder.context was null at construction; the sensor-based samplers
     * then skip registration and getSensorInfo returns an empty list.
     */
    private SensorManager sensorManager = null;

    /**
     * Keys are the same strings each provider's getName returns, so getProvider("gyro") finds the
     * GyroSensor.
     */
    private Map<String, SensorProvider> providers = new HashMap<>();

    private SensorCollector() {
        providers.put("gyro", new GyroSensor());
        providers.put("light", new LightSensor());
        providers.put("gravity", new GravitySensor());
        providers.put("battery", new BatterySensor());
        // The context is read only once, when the singleton is built, so a context set later does
        // not give this instance a SensorManager.
        Context context = ContextHolder.context;
        if (context != null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
    }

    public static SensorCollector getInstance() {
        return InstanceHolder.instance;
    }

    public final SensorProvider getProvider(String key) {
        // Null and empty keys return null without a map lookup; unknown keys also return null from
        // the map.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return providers.get(key);
    }

    /**
     * Each entry is "type,vendor", for example "1,SomeVendor" for an accelerometer. Any exception,
     * including a null sensorManager, ends the loop and returns whatever entries were added before
     * it.
     */
    public final List<String> getSensorInfo() {
        List<String> infoList = new ArrayList<>();
        try {
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
            for (Sensor sensor : sensors) {
                infoList.add(sensor.getType() + "," + sensor.getVendor());
            }
        } catch (Exception ignored) {
        }
        return infoList;
    }

    public interface SensorProvider {
        // 启动
        void start();

        // 停止
        void stop();

        // 单次采集
        void collect(String id);

        // 获取结果
        Map<Long, Object> drainSamples(String id);

        // 配置
        void configure(int unitTime, int sampleRate);

        String getName();
    }

    /**
     * Non-static inner class, so every subclass reads the outer sensorManager. Subclasses supply
     * the sensors and listener, and can override readValues to shape each sample.
     */
    abstract class BaseSensor implements SensorProvider {

        private String tag = "Sensor_" + getName();
        /**
         * Target number of samples per id before a collect run stops rescheduling itself; set by
         * configure's unitTime.
         */
        private int sampleCount = 1;
        /**
         * Passed to TaskScheduler as a scheduling argument for each reading, and multiplied by
         * 1000 in start to pick the sensor sampling period.
         */
        private int intervalSeconds = 3;
        /**
         * Maps a caller id to its own timestamp-to-value map, so separate ids collect and drain on
         * their own.
         */
        private Map<String, Map<Long, Object>> samples = new ConcurrentHashMap();
        /**
         * Written from the sensor callback and read from scheduled tasks, hence volatile, with a
         * copy taken on each write and read.
         */
        private volatile float[] lastValues = null;

        /**
         * 注册次数 避免重复注册
         */
        private int registrationCount = 0;

        @Override
        public final Map<Long, Object> drainSamples(String id) {
            // An id that was never collected gives null, while an id whose samples were all
            // drained gives an empty map.
            Map<Long, Object> sampleMap = samples.get(id);
            if (sampleMap == null) {
                return null;
            }
            Map<Long, Object> values = new HashMap<>(sampleMap);
            // Only the keys that were copied are removed, so a sample added after the copy stays
            // for the next drain instead of being lost.
            sampleMap.keySet().removeAll(values.keySet());
            return values;
        }

        @Override
        public final void configure(int unitTime, int sampleRate) {
            sampleCount = unitTime;
            intervalSeconds = sampleRate;
        }

        protected final void updateValues(SensorEvent event) {
            // Events with missing or empty values keep the previous reading.
            if (event != null && event.values != null && event.values.length != 0) {
                lastValues = Arrays.copyOf(event.values, event.values.length);
            }
        }

        protected abstract List<Sensor> getSensors();

        protected abstract SensorEventListener getListener();

        @Override
        public final void collect(final String id) {
            TaskScheduler.getInstance().schedule(new Runnable() {
                @Override
                public void run() {
                    // The reading is taken when the task runs, not when collect is called, so it
                    // reflects the latest value at that moment.
                    Object values = readValues();
                    Map<Long, Object> sampleMap = samples.get(id);
                    if (sampleMap == null) {
                        sampleMap = new ConcurrentHashMap<>();
                        samples.put(id, sampleMap);
                    }
                    // Keyed by wall-clock milliseconds, so two readings for the same id in the
                    // same millisecond keep only the later one.
                    sampleMap.put(System.currentTimeMillis(), values);
                    // The same Runnable schedules itself again until the id holds sampleCount
                    // entries. With sampleCount 3 and no drain in between, it runs three times. A
                    // drain between runs lowers the size, so more runs follow.
                    if (sampleMap.size() < sampleCount) {
                        TaskScheduler.getInstance().schedule(this, 5, intervalSeconds, false);
                    }
                }
            }, 5, intervalSeconds, false);
        }

        @Override
        synchronized public void start() {
            try {
                if (sensorManager != null) {
                    // 配置传感器
                    if (registrationCount == 0) {
                        List<Sensor> sensors = getSensors();
                        // When there are no sensors to use, it returns before the count is raised,
                        // so a matching stop does nothing.
                        if (sensors == null || sensors.size() == 0) {
                            return;
                        }
                        // 设置采集间隔 秒
                        int interval = intervalSeconds * 1000;
                        // 不小于 200000 时改用 SENSOR_DELAY_NORMAL
                        interval = interval < 200000 ? interval : SensorManager.SENSOR_DELAY_NORMAL;
                        // Each sensor is registered with the same period, in microseconds as
                        // registerListener expects. The default of 3 seconds gives 3000, and a
                        // setting of 200 or more gives 200000 or more, which is replaced by
                        // SENSOR_DELAY_NORMAL.
                        for (Sensor sensor : sensors) {
                            if (!sensorManager.registerListener(getListener(), sensor, interval)) {
                                // One failed registration removes the listener from every sensor
                                // and leaves the count at zero, so start does not partly succeed.
                                sensorManager.unregisterListener(getListener());
                                return;
                            }
                        }
                    }
                    registrationCount++;
                }
            } catch (Exception e) {
            }
        }

        @Override
        synchronized public void stop() {
            try {
                if (sensorManager != null) {
                    // Only the stop that brings the count to zero unregisters. Stops beyond the
                    // number of starts leave the count at zero.
                    if (registrationCount > 0 && --registrationCount == 0) {
                        sensorManager.unregisterListener(getListener());
                    }
                }
            } catch (Exception e) {
            }
        }

        protected Object readValues() {
            // Until a first event arrives, each sample is the placeholder {-1, -1, -1}.
            return lastValues == null ? new float[]{-1, -1, -1} : Arrays.copyOf(lastValues, lastValues.length);
        }
    }

    /**
     * 陀螺仪
     */
    final class GyroSensor extends BaseSensor {
        /**
         * Despite the class name, these hold accelerometer and magnetometer readings, and the two
         * are combined into an orientation.
         */
        private volatile float[] accelValues = null;
        private volatile float[] magneticValues = null;
        private SensorEventListener listener;

        private GyroSensor() {
            listener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    try {
                        if (event.values == null || event.values.length == 0) {
                            return;
                        }
                        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                            magneticValues = Arrays.copyOf(event.values, event.values.length);
                        }
                        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                            accelValues = Arrays.copyOf(event.values, event.values.length);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int rate) {

                }
            };
        }

        @Override
        protected Object readValues() {
            float[] values;
            // Both readings are needed for a rotation matrix; with either missing, the sample is
            // the -1 placeholder.
            if (accelValues == null || magneticValues == null) {
                return new float[]{-1, -1, -1};
            } else {
                values = new float[3];
                float[] R = new float[9];
                float[] accelValuesTmp = Arrays.copyOf(accelValues, accelValues.length);
                float[] magneticValuesTmp = Arrays.copyOf(magneticValues, magneticValues.length);
                // Each read uses up both readings, so the next read returns the placeholder until
                // both sensors have reported again.
                accelValues = null;
                magneticValues = null;
                // The rotation matrix from gravity and the magnetic field gives azimuth, pitch and
                // roll in radians, which are then turned into degrees.
                SensorManager.getRotationMatrix(R, null, accelValuesTmp, magneticValuesTmp);
                SensorManager.getOrientation(R, values);
                float[] degrees = new float[]{(float) Math.toDegrees(values[0]), (float) Math.toDegrees(values[1]), (float) (float) Math.toDegrees(values[2])};
                return degrees;
            }

        }

        @Override
        protected SensorEventListener getListener() {
            return listener;
        }

        @Override
        public String getName() {
            return "gyro";
        }

        @Override
        protected List<Sensor> getSensors() {
            return sensorManager == null ?
                    Collections.<Sensor>emptyList() :
                    Arrays.asList(
                            sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                            sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD)
                    );
        }
    }

    /**
     * 光照感应器
     */
    final class LightSensor extends BaseSensor {
        private SensorEventListener listener;

        private LightSensor() {
            listener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    try {
                        if (event.values == null || event.values.length == 0) {
                            return;
                        }
                        // The listener is registered only on the light sensor, and this type check
                        // also drops events from any other sensor.
                        if (event.sensor.getType() == Sensor.TYPE_LIGHT) {
                            updateValues(event);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int rate) {

                }
            };
        }

        @Override
        protected SensorEventListener getListener() {
            return listener;
        }

        @Override
        protected List<Sensor> getSensors() {
            return sensorManager == null ?
                    Collections.<Sensor>emptyList() :
                    Collections.singletonList(sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT));
        }

        @Override
        public String getName() {
            return "light";
        }
    }

    /**
     * 重力感应器
     */
    final class GravitySensor extends BaseSensor {
        private SensorEventListener listener;

        private GravitySensor() {
            listener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent event) {
                    try {
                        if (event.values == null || event.values.length == 0) {
                            return;
                        }
                        if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
                            updateValues(event);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int rate) {

                }
            };
        }

        @Override
        protected SensorEventListener getListener() {
            return listener;
        }

        @Override
        protected List<Sensor> getSensors() {
            return sensorManager == null ?
                    Collections.<Sensor>emptyList() :
                    Collections.singletonList(sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY));
        }

        @Override
        public String getName() {
            return "gravity";
        }
    }

    /**
     * 电池
     */
    final class BatterySensor extends BaseSensor {
        /**
         * Counts starts so the receiver is registered once and unregistered on the matching final
         * stop, in the same way as registrationCount.
         */
        private int receiverCount = 0;
        private BroadcastReceiver receiver;

        /**
         * Stays -1 until the first battery broadcast, and becomes 0 if a broadcast has no voltage
         * extra.
         */
        private volatile int voltage = -1;

        private BatterySensor() {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                        voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
                    }
                }
            };
        }

        @Override
        synchronized public void start() {
            try {
                Context context = ContextHolder.context;
                if (context != null) {
                    if (receiverCount == 0) {
                        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering usually
                        // delivers the current battery state at once and sets voltage.
                        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                    }
                    receiverCount++;
                }
            } catch (Exception e) {
            }
        }

        @Override
        synchronized public void stop() {
            try {
                Context context = ContextHolder.context;
                if (context != null) {
                    if (receiverCount > 0 && --receiverCount == 0) {
                        context.unregisterReceiver(receiver);
                    }
                }
            } catch (Exception e) {
            }
        }

        @Override
        protected Object readValues() {
            // Wrapped in a one-element int array to match the array shape of the other samplers'
            // values.
            int[] values = {voltage};
            return values;
        }

        @Override
        protected SensorEventListener getListener() {
            // The overridden start and stop use a broadcast receiver, so the base class never asks
            // for this listener or the sensor list below.
            return null;
        }

        @Override
        public String getName() {
            return "battery";
        }

        @Override
        protected List<Sensor> getSensors() {
            return null;
        }
    }

    /**
     * 单例动态加载
     */
    static final class InstanceHolder {
        /**
         * Built on the first getInstance call, and the JVM's class initialization makes sure only
         * one instance is created.
         */
        private static final SensorCollector instance = new SensorCollector();
    }
}
