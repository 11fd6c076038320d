/*
 * Per-instance store of the last resolved network type, plus a slot for the receiver that
 * refreshes it.
 */
package com.transsion.gamead.proguard;

import android.content.Context;

import com.transsion.gamead.Utils;

/**
 * Holds the current network type and the receiver that keeps it up to date.
 */
public class NetWorkStateManager {
    /**
     * volatile, so a type written by the receiver is seen by other threads at once.
     */
    public volatile Utils.NetworkType type;
    public NetworkChangeReceiver receiver;

    /**
     * Registers nothing: it only resolves the active network into type and logs it, and
     * NetworkChangeReceiver calls it again on each broadcast.
     */
    public static void startMonitoring(NetWorkStateManager manager, Context context) {
        manager.type = NetworkTypeResolver.resolve(context);
        GameLogger.debug("GAD_Process", "Current network type = " + manager.type);
    }
}
