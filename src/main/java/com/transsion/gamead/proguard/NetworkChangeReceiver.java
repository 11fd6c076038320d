/*
 * BroadcastReceiver that refreshes its manager's network type on every broadcast and compares it
 * with the type before the refresh. The intent serves only as a trigger; the type always comes
 * from NetworkTypeResolver.
 */
package com.transsion.gamead.proguard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.transsion.gamead.Utils;
import com.transsion.gamead.adconfig.AdConfigHelper;

/**
 * Records each network change; when a connection comes back, a pending config fetch is retried.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    final NetWorkStateManager manager;

    public NetworkChangeReceiver(NetWorkStateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Read before the refresh; it is null before any resolve, and null is not NETWORK_NO, so
        // such a first broadcast never retries.
        Utils.NetworkType last = manager.type;
        NetWorkStateManager.startMonitoring(manager, context);
        // Only a change from no network to a connection retries: NETWORK_NO then WIFI does, WIFI
        // then 4G does not.
        if (last == Utils.NetworkType.NETWORK_NO && manager.type != Utils.NetworkType.NETWORK_NO) {
            AdConfigHelper.runPendingRetry();
        }
    }
}
