/*
 * Keeps the device's wlan0 hardware address and the current Wi-Fi SSID, BSSID and IPv4 address in
 * fields that the getters return as last read. register performs one refresh and then subscribes a
 * connectivity receiver whose events refresh the singleton again, so values follow network changes
 * until unregister is called. The MAC is read from the network interface list only while the
 * stored value looks unset. Wi-Fi fields are overwritten only while Wi-Fi is enabled and
 * connection info exists; otherwise earlier values or the literal "null" placeholders remain.
 */
package com.cyralin.wifi;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Wifi 信息提供
 */
public class WifiInfoProvider {
    private static volatile WifiInfoProvider instance;

    private Context appContext;

    /**
     * The four-character "null" placeholder makes refreshWifiInfo's length < 10 test true, so the
     * first refresh loads the MAC; a formatted address is 17 characters and stops further loads.
     */
    private String macAddress = "null";
    String ssid = "null";
    String bssid = "null";
    String ipAddress = "null";          // 仅对ipv4适用

    private WifiInfoProvider(Context context){
        appContext =context.getApplicationContext();
    }

    public static WifiInfoProvider getInstance(Context context){
        if(instance == null){
            synchronized (WifiInfoProvider.class){
                if(instance == null){
                    instance = new WifiInfoProvider(context);
                }
            }
        }
        return instance;
    }


    /**
     * 刷新数据并开启监听，需要注意释放问题，否者会一直不停的监听网络变化！
     */
    public void register(){
        refreshWifiInfo();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Starts listening for connectivity broadcasts, so each register needs a matching
        // unregister to stop the updates.
        appContext.registerReceiver(connectivityReceiver, filter);
    }

    /**
     *  需要释放时调用此方法，停止监听
     */
    public void unregister(){
        // Android throws IllegalArgumentException if the receiver is not currently registered, so
        // call this only after register.
        appContext.unregisterReceiver(connectivityReceiver);
    }

    @SuppressLint("HardwareIds")
    private void refreshWifiInfo(){

        if(TextUtils.isEmpty(macAddress) || macAddress.length()<10){
            // 第一次获取
            loadMacAddress();
        }

        // If the manager is null, info stays null and none of the Wi-Fi fields change.
        WifiManager manager = (WifiManager)appContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = null;
        if(manager !=null){
            info = manager.getConnectionInfo();
        }

        if(null != info && manager.getWifiState() == WifiManager.WIFI_STATE_ENABLED){
            // The SSID comes from readSsid, which may use a different source, while the BSSID and
            // IP come from this connection info.
            ssid=readSsid(appContext);
            bssid = info.getBSSID();
            ipAddress = intToIp(info.getIpAddress());

        }
    }
    public  String readSsid(Context ctx) {
        String ssid = "unknown id";
        // By API level: 27 reads the active network's extra info; below 27 and exactly 28 read
        // WifiManager; 29 and above skip both branches and return "unknown id".
        if (Build.VERSION.SDK_INT >= 27 && Build.VERSION.SDK_INT != 28) {
            if (Build.VERSION.SDK_INT == 27) {
                ConnectivityManager cm = (ConnectivityManager)ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                assert cm != null;
                NetworkInfo info = cm.getActiveNetworkInfo();
                // On API 27 without a connected network carrying extra info, this falls through to
                // "unknown id".
                if (info != null && info.isConnected() && info.getExtraInfo() != null) {
                    return info.getExtraInfo().replace("\"", "");
                }
            }
        } else {
            WifiManager wifiManager = (WifiManager)ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            assert wifiManager != null;
            WifiInfo info = wifiManager.getConnectionInfo();
            // Below API 19 the SSID is returned as the platform gives it; from 19 on, every
            // double-quote character is removed.
            if (Build.VERSION.SDK_INT < 19) {
                ssid = info.getSSID();
            } else {
                ssid = info.getSSID().replace("\"", "");
            }
        }

        return ssid;
    }


    /**
     * Refreshes through getInstance, so the update always lands on the singleton's fields.
     */
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            //判断是否是连接或断开了网络
            if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context
                        .CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = manager.getActiveNetworkInfo();

                // Events without an available active network, such as a disconnect, trigger no
                // refresh, so the old values stay.
                if (networkInfo != null && networkInfo.isAvailable()){
                    WifiInfoProvider.getInstance(context).onConnectivityChanged();
                }

            }
        }
    };

    private void onConnectivityChanged(){
        refreshWifiInfo();
    }

    /**
     * @return MAC地址
     */
    public String getMacAddress() {
        return macAddress;
    }

    /**
     * @return WIFI SSID
     */
    public String getSsid() {
        return ssid;
    }

    /**
     * @return WIFI BSSID
     */
    public String getBssid() {
        return bssid;
    }

    /**
     * @return WIFI IP
     */
    public String getIpAddress() {
        return ipAddress;
    }


    /**
     * 通过网络接口获取mac地址（wlan0代表是wifi mac）
     */
    private void loadMacAddress() {

        // Remains "null" when no wlan0 interface reports a hardware address or when enumerating
        // the interfaces throws.
        String macSerial = "null";

        try {
            Enumeration<NetworkInterface> nis = NetworkInterface.getNetworkInterfaces();

            while (nis.hasMoreElements()) {
                NetworkInterface ni = nis.nextElement();

                final byte[] macBytes = ni.getHardwareAddress();
                if (macBytes == null || macBytes.length == 0) {         // 不关心硬件地址为空的接口
                    continue;
                }

                StringBuilder mac = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits plus a colon; six bytes give 18
                    // characters, and deleting the trailing colon leaves 17, such as
                    // 0A:1B:2C:3D:4E:5F.
                    mac.append(String.format("%02X:",b));
                }
                if (mac.length() > 0) {
                    mac.deleteCharAt(mac.length() - 1);
                }
                String macStr = mac.toString();
                // Every interface with an address is formatted, but only the one named wlan0 is
                // kept.
                if("wlan0".equals(ni.getName())){
                    macSerial =macStr;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if(TextUtils.isEmpty(macSerial)){
            macSerial = "null";
        }
        macAddress = macSerial;
    }

    //去掉前后缀
    private String trimAffix(String str, String affix){
        if(TextUtils.isEmpty(str)){
            return str;
        }else{
            if(str.startsWith(affix)){
                str = str.substring(affix.length());
            }
            if(str.endsWith(affix)){
                str = str.substring(0, str.length() - affix.length());
            }
        }
        return str;
    }


    public static String intToIp(int ipInt) {
        return new StringBuffer("").append(ipInt & 0xFF).append(".").append((ipInt & 0xFFFF) >>> 8).append(".").append((ipInt & 0xFFFFFF) >>> 16).append(".").append(ipInt >>> 24).toString();
    }

}
