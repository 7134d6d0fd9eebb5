package com.gx.easttv.core_framework.common.net;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.gx.easttv.core_framework.CoreFramework;
import com.peltebex.luckycat.common.receiver.NetWorkStateReceiver;

/**
 * Follows the connectivity through the app's NetWorkStateReceiver: NetRequest's switch goes off on
 * "no net" and on again on Wi-Fi or mobile.
 */
public class NetworkStateManager implements NetWorkStateReceiver.NetStateListener {
    private static NetworkStateManager instance;
    private boolean registered;

    public static synchronized NetworkStateManager getInstance() {
        if (instance == null) {
            instance = new NetworkStateManager();
        }
        return instance;
    }

    /** Registers once on the application given to CoreFramework; before that it does nothing. */
    public synchronized void register() {
        Context app = CoreFramework.getApplication();
        if (app != null && !registered) {
            registered = true;
            NetWorkStateReceiver receiver = new NetWorkStateReceiver();
            receiver.setListener(this);
            app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onStateChanged(String type) {
        NetRequest.getInstance().setEnabled(!NetWorkStateReceiver.TYPE_NO_NET.equals(type));
    }
}
