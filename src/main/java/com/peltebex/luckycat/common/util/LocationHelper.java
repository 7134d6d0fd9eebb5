/*
 * A process-wide singleton around the system LocationManager that runs one-shot or continuous
 * location requests, reverse-geocodes each fix and reports it to a single LocationCallback on the
 * main looper. A request checks the context and both location permissions, then initListeners
 * stores the manager, the shared listener and the callback. getBestProvider picks GPS before
 * network, the listener is registered and an optional timeout is posted. Each fix updates
 * lastLocation, cancels the pending timeout and goes to notifyLocation, which geocodes on a new
 * thread and posts onSuccess; a missing location posts onFailed. A new request replaces the
 * previous callback, and stopLocation unregisters and clears the manager, listener and callback.
 */
package com.peltebex.luckycat.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.gx.easttv.core_framework.log.Logger;
import com.gx.easttv.core_framework.utils.LooperHandler;
import com.melrivik.core.common.util.AppUtils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位帮助类. <br>
 *     需要在Activity的onDestroy()中调用LocationHelper.getInstance().stopLocation()
 * <p>
 */
public class LocationHelper {

    /**
     * Both methods are called from runnables posted to the main-looper handler, never directly
     * from the request call.
     */
    public interface LocationCallback {

        /**
         * 定位失败.
         */
        void onFailed();

        /**
         * 定位成功.
         * @param location
         * @param address
         */
        void onSuccess(Location location, Address address);
    }

    /**
     * A non-static inner class, so each listener also keeps a reference to the helper;
     * getLocationListener builds it with the application context.
     */
    public abstract class BaseLocationListener implements LocationListener{
        private Context context;
        public BaseLocationListener(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }
    }
    /**
     * volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile LocationHelper instance;

    /**
     * 系统位置管理器.
     */
    private LocationManager locationManager;

    /**
     * 最近一次的位置信息.
     */
    Location lastLocation;

    /**
     * 延时取消定位的handler.
     */
    LooperHandler handler;

    /**
     * 定位监听器.
     */
    private BaseLocationListener locationListener;

    /**
     * Read by the posted runnables only when they run, so clearing it in reset before they run
     * drops their delivery.
     */
    private LocationCallback callback;

    private LocationHelper() {

    }

    /**
     * 获取一个实例.
     */
    public static LocationHelper getInstance() {
        // The first check avoids locking once the instance exists; the second one, under the lock,
        // stops two threads from both creating it.
        if (instance == null) {
            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 停止定位，释放资源.
     */
    public synchronized void stopLocation() {
        if (!AppUtils.isNull(locationManager)|| !AppUtils.isNull(locationListener)) {
            locationManager.removeUpdates(locationListener);
        }
        // reset leaves lastLocation and handler in place, so a later request's timeout can report
        // a fix from an earlier session if no new one arrives.
        reset();
        Logger.e("destroy");
    }

    /**
     * 初始化位置管理器、位置监听器、回调.
     * @param context
     * @param callback
     */
    private synchronized void initListeners(Context context,LocationCallback callback) {
        // The manager and listener are fetched only while null, so repeated requests reuse them
        // until reset, and all requests share one listener.
        locationManager=getLocationManager(context);
        locationListener=getLocationListener(context.getApplicationContext());
        this.callback=callback;
    }

    /**
     * 发起系统定位请求.
     * 在<code>callback</code>中返回定位结果.
     * @param context 上下文，不可为<code>null</code>
     * @param callback 定位回调
     */
    public synchronized void requestLocation(Context context,@NonNull LocationCallback callback) {
        // A timeout of -1 means scheduleTimeout posts nothing.
        requestLocationWithTimeout(context,-1,callback);
    }

    /**
     * 带定位超时时间的系统定位.
     * 在<code>callback</code>中返回定位结果.
     * @param context 上下文，不可为<code>null</code>
     * @param timeout 定位超时时间，单位毫秒<code>(大于0的值有效)</code>
     * @param callback 定位回调
     */
    @SuppressLint("MissingPermission")
    public synchronized void requestLocationWithTimeout(Context context,long timeout,@NonNull LocationCallback callback){
        if (AppUtils.isNull(context)
                || !AppUtils.hasPermission(context,Manifest.permission.ACCESS_FINE_LOCATION)
                || !AppUtils.hasPermission(context,Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // The failure path skips initListeners, so the callback is set here so that the posted
            // onFailed reaches it.
            this.callback=callback;
            notifyFailure();
            return;
        }
        initListeners(context,callback);
        String provider=getBestProvider();
        if (AppUtils.isNull(locationManager)||AppUtils.isNull(locationListener)||AppUtils.isEmpty(provider)){
            notifyFailure();
            return;
        }
        // With a null looper, Android delivers the listener's callbacks on the calling thread's
        // looper.
        locationManager.requestSingleUpdate(provider,locationListener,null);
        scheduleTimeout(context.getApplicationContext(),timeout);
    }

    /**
     * 安排定位超时任务.
     * @param context 上下文
     * @param timeout 定位超时时间
     */
    private void scheduleTimeout(final Context context,long timeout){
        // Values of zero or below mean no timeout; requestLocation passes -1.
        if (timeout>0){
            handler=getHandler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // At the timeout, the newest fix so far is reported; if no fix has ever been
                    // stored, notifyLocation posts onFailed instead.
                    notifyLocation(context,lastLocation);
                    // Only the updates are removed here, so the callback is still set when the
                    // posted result runs.
                    synchronized (LocationHelper.this) {
                        if (!AppUtils.isNull(locationManager) && !AppUtils.isNull(locationListener)) {
                            locationManager.removeUpdates(locationListener);
                        }
                    }
                }
            },timeout);
        }
    }

    /**
     * 系统连续定位请求.
     * 在<code>callback</code>中返回定位结果.
     * @param context 上下文，不可为<code>null</code>
     * @param minTime 定位间隔时间，单位毫秒
     * @param minDistance 定位间隔距离，单位米<code>(小于1时为1)</code>
     * @param callback 定位回调
     */
    public synchronized void requestLocationUpdates(Context context,long minTime,float minDistance,@NonNull LocationCallback callback){
        requestLocationUpdatesWithTimeout(context,-1,minTime,minDistance,callback);
    }

    /**
     * 带定位超时时间的系统连续定位.
     * 在<code>callback</code>中返回定位结果.
     * @param context 上下文，不可为<code>null</code>
     * @param timeout 定位超时时间，单位毫秒<code>(大于0的值有效)</code>
     * @param minTime 定位间隔时间，单位毫秒
     * @param minDistance 定位间隔距离，单位米<code>(小于1时为1)</code>
     * @param callback 定位回调
     */
    @SuppressLint("MissingPermission")
    public synchronized void requestLocationUpdatesWithTimeout(Context context,long timeout,long minTime,float minDistance,@NonNull LocationCallback callback){
        if (AppUtils.isNull(context)
                || !AppUtils.hasPermission(context,Manifest.permission.ACCESS_FINE_LOCATION)
                || !AppUtils.hasPermission(context,Manifest.permission.ACCESS_COARSE_LOCATION)) {
            this.callback=callback;
            notifyFailure();
            return;
        }
        initListeners(context,callback);
        String provider=getBestProvider();
        if (AppUtils.isNull(locationManager)||AppUtils.isNull(locationListener)||AppUtils.isEmpty(provider)){
            notifyFailure();
            return;
        }
        // Distances under one metre are raised to one, so 0.5 becomes 1.
        minDistance=Math.max(minDistance,1);
        // This overload also delivers updates on the calling thread's looper.
        locationManager.requestLocationUpdates(provider,minTime,minDistance,locationListener);
        scheduleTimeout(context.getApplicationContext(),timeout);
    }

    /**
     * 得到定位监听器.
     * @param context 上下文
     */
    private synchronized BaseLocationListener getLocationListener(Context context){
        // The existing listener is reused, so the context captured when it was first built stays
        // until reset.
        if (!AppUtils.isNull(locationListener)) {
            return locationListener;
        }
        locationListener=new BaseLocationListener(context) {
            @Override
            public void onLocationChanged(Location location) {
                Logger.e("location>>"+location);
                if (!AppUtils.isNull(location)) {
                    // A null fix keeps the previous lastLocation, so the older position is
                    // reported again.
                    lastLocation=location;
                }
                if (!AppUtils.isNull(handler)) {
                    // This cancels the pending timeout, so a fix that arrives in time is not
                    // reported a second time when the timeout runs.
                    handler.removeCallbacksAndMessages(null);
                }
                // In continuous mode every fix starts its own geocoding thread and produces its
                // own onSuccess.
                notifyLocation(getContext(),lastLocation);
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
        return locationListener;
    }

    /**
     * 得到最好的定位方式.
     */
    private synchronized String getBestProvider(){
        if (!AppUtils.isNull(locationManager)) {
            // Only enabled providers are listed. GPS wins over network, and if neither is present
            // null is returned, which the callers treat as a failure.
            List<String> providers=locationManager.getProviders(true);
            if (AppUtils.isEmpty(providers)) {
                return null;
            }else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                return LocationManager.GPS_PROVIDER;
            }else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                return LocationManager.NETWORK_PROVIDER;
            }
        }
        return null;
    }

    /**
     * 得到定位管理器.
     * @param context 上下文
     */
    private synchronized LocationManager getLocationManager(Context context){
        // Once obtained, the manager is kept until reset, even if a different context is passed
        // later.
        if (!AppUtils.isNull(context) && AppUtils.isNull(locationManager)) {
            locationManager=(LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        return locationManager;
    }

    /**
     * 定位失败.
     */
    private synchronized void notifyFailure(){
        try {
            handler=getHandler();
            // onFailed is always posted to the main looper rather than called in place, even on
            // the main thread; exceptions while posting are swallowed.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback!=null) {
                        callback.onFailed();
                    }
                }
            });
        }catch(Exception ex) {}
    }

    /**
     * 定位成功.
     * @param location 地理位置
     */
    private synchronized void notifyLocation(final Context context,final Location location){
        try {
            if (AppUtils.isNull(location)) {
                notifyFailure();
                return;
            }
            handler=getHandler();
            // Geocoder.getFromLocation blocks on I/O, so it runs off the calling thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Geocoding runs on a background thread and the result is delivered on the
                    // main looper. The address is null when the lookup fails or finds nothing.
                    final Address address=getAddress(context,location);
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback!=null) {
                                callback.onSuccess(location,address);
                            }
                        }
                    });
                }
            }).start();
        }catch(Exception ex) {}
    }

    /**
     * 得到定位超时处理Handler.
     */
    private synchronized LooperHandler getHandler(){
        // Created lazily on the main looper, so every runnable it posts runs on the main thread.
        if (AppUtils.isNull(handler)) {
            handler=new LooperHandler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * 重置配置.
     */
    private synchronized void reset(){
        locationManager=null;
        locationListener=null;
        callback=null;
    }

    /**
     * 根据位置信息获取地址信息.
     * @param context 上下文
     * @param location 位置信息
     */
    private Address getAddress(Context context, Location location) {
        if (!AppUtils.isNull(context) && !AppUtils.isNull(location)) {
            Geocoder geocoder=new Geocoder(context,Locale.getDefault());
            List<Address> addresses=null;
            try {
                // At most one result is requested; an IOException, such as no network, gives null.
                addresses=geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                return AppUtils.isEmpty(addresses)?null:addresses.get(0);
            } catch (IOException ex) {
            }
        }
        return null;
    }
}
