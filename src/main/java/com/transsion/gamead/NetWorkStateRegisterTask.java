/*
 * Starts network monitoring on the given NetWorkStateManager, then registers a
 * NetworkChangeReceiver for Wi-Fi state, network state and connectivity broadcasts. The receiver
 * is created and stored on the manager only when none exists yet, so running the task again does
 * not register a second one.
 */
package com.transsion.gamead;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.transsion.gamead.proguard.NetWorkStateManager;
import com.transsion.gamead.proguard.NetworkChangeReceiver;

class NetWorkStateRegisterTask implements Runnable {
    final Context context;
    final NetWorkStateManager manager;

    NetWorkStateRegisterTask(NetWorkStateManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        NetWorkStateManager.startMonitoring(manager, context);
        if (manager.receiver == null) {
            manager.receiver = new NetworkChangeReceiver(manager);
            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
            filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // Registered on the application context, so the registration is not tied to the
            // lifetime of whatever context was passed in.
            context.getApplicationContext().registerReceiver(manager.receiver, filter);
        }
    }
}
