/*
 * Turns connectivity broadcasts into string state events for one registered listener: Wi-Fi,
 * mobile or no network. A flag remembers whether Wi-Fi was last reported, so repeated Wi-Fi
 * broadcasts produce one event, while mobile and disconnected broadcasts are reported every time
 * and clear the flag.
 */
package com.peltebex.luckycat.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melrivik.core.common.util.AppUtils;

public class NetWorkStateReceiver extends BroadcastReceiver {

    public static final String TYPE_NO_NET = "type_no_net";
    public static final String TYPE_WIFI = "type_wifi";
    public static final String TYPE_MOBILE = "type_mobile";

    /**
     * True after a Wi-Fi event has been sent; any mobile or no-network event resets it so the next
     * Wi-Fi connection is reported again.
     */
    private boolean isWifiConneted = false;

    private NetStateListener listener;

    public interface NetStateListener {
        void onStateChanged(String type);
    }

    public void setListener(NetStateListener netStateListener) {
        this.listener = netStateListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connMgr != null) {
                NetworkInfo info = connMgr.getActiveNetworkInfo();
                // A connected network that is neither Wi-Fi nor mobile sends nothing and leaves
                // the flag as it was.
                if (info != null && info.isConnected()) {
                    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                        if (!isWifiConneted) {
                            isWifiConneted = true;
                            sendBroadCastReceiver(TYPE_WIFI);
                        }
                    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                        isWifiConneted = false;
                        sendBroadCastReceiver(TYPE_MOBILE);
                    }
                } else {
                    isWifiConneted = false;
                    sendBroadCastReceiver(TYPE_NO_NET);
                }
            }
        }
    }

    private void sendBroadCastReceiver(String type) {
        // Events are dropped when no listener is set or the type is blank.
        if (!AppUtils.isEmpty(listener) && !AppUtils.isBlank(type))
            listener.onStateChanged(type);
    }
}
