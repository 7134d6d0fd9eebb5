package com.gx.easttv.core_framework.common.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gx.easttv.core_framework.CoreFramework;

/**
 * Follows the connectivity: NetRequest's switch is on while a network is connected.
 */
public class NetworkStateManager extends BroadcastReceiver {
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
            app.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        NetRequest.getInstance().setEnabled(info != null && info.isConnected());
    }
}
