/*
 * Maps the active network to a Utils.NetworkType. A missing or disconnected network is NETWORK_NO,
 * and Wi-Fi and Ethernet are named by their transport. Any other non-mobile type is
 * NETWORK_UNKNOWN, and a mobile network is sorted into 2G, 3G, 4G or 5G by its radio subtype.
 * NetWorkStateManager calls it on every refresh.
 */
package com.transsion.gamead.proguard;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.transsion.gamead.Utils;

/**
 * The type of the active network; a mobile one by its TelephonyManager network type.
 */
public class NetworkTypeResolver {

    public static Utils.NetworkType resolve(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated the same as no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected, for example one still connecting, also
        // counts as none.
        if (info == null || !info.isConnected()) {
            return Utils.NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return Utils.NetworkType.NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return Utils.NetworkType.NETWORK_ETHERNET;
        }
        // Other transports, such as Bluetooth, are reported as unknown rather than guessed.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return Utils.NetworkType.NETWORK_UNKNOWN;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS: case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA: case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN: case TelephonyManager.NETWORK_TYPE_GSM:
                return Utils.NetworkType.NETWORK_2G;
            // IWLAN is counted as 4G alongside LTE.
            case TelephonyManager.NETWORK_TYPE_LTE: case TelephonyManager.NETWORK_TYPE_IWLAN:
                return Utils.NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return Utils.NetworkType.NETWORK_5G;
            // An unknown subtype stays unknown instead of falling through to 3G.
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return Utils.NetworkType.NETWORK_UNKNOWN;
            // Every subtype not named above lands here too, so a subtype missing from this switch
            // reports 3G.
            default:
                // UMTS, EVDO, HSPA, EHRPD and TD-SCDMA
                return Utils.NetworkType.NETWORK_3G;
        }
    }
}
