/*
 * Sets PsAdManager.offlineAdState and reports it. A content provider is queried through getType
 * for an ad version string, and a non-empty version gives state 1. Without a version, the state is
 * 10 when ad info is cached in the config or stored in encrypted preferences, and 0 otherwise.
 * When the config has no cached info, the stored value is copied into it. The state and the time
 * the lookup took are then sent as analytics events.
 */
package com.transsion.gamead;

import android.net.Uri;
import android.text.TextUtils;

import com.transsion.game.analytics.GameAnalytics;
import com.transsion.gamead.impl.ps.PsAdConfig;
import com.transsion.gamead.impl.ps.PsAdManager;
import com.transsion.gamead.proguard.GameLogger;
import com.transsion.gamead.proguard.LoadDurationEvent;
import com.transsion.gamead.proguard.AdStateEvent;
import com.transsion.gamead.proguard.PsHolder;
import com.transsion.gamecore.util.EncryptSP;

class PsVersionTask implements Runnable {
    final GmManager manager;

    PsVersionTask(GmManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();

        PsAdConfig config = PsHolder.manager.config;
        // ContentResolver.getType returns null when no provider answers, and the check below turns
        // null into an empty string.
        String version = config.context
                .getContentResolver()
                .getType(Uri.parse("content://com.common.bgainfo.provider/getAdVersion"));
        if (TextUtils.isEmpty(version)) {
            version = "";
        }
        config.offlineVersion = version;
        if (TextUtils.isEmpty(config.offlineVersion)) {
            GameLogger.debug("GAD_Interstitial", "Can not get ps version or version is empty.");
            if (!TextUtils.isEmpty(config.cachedAdInfo)) {
                PsAdManager.offlineAdState = 10;
            } else {
                String adInfo = EncryptSP.getString("adInfo", "");
                config.cachedAdInfo = adInfo;
                // Example: a stored adInfo of "" gives state 0, and any non-empty stored value
                // gives 10.
                PsAdManager.offlineAdState = TextUtils.isEmpty(adInfo) ? 0 : 10;
            }
        } else {
            GameLogger.debug("GAD_Interstitial", "Ps offline version = " + config.offlineVersion);
            PsAdManager.offlineAdState = 1;
        }

        long endTime = System.currentTimeMillis();
        GameLogger.info("GAD_Interstitial", "Ps offline ad state = " + PsAdManager.offlineAdState);
        GameAnalytics.tracker(new AdStateEvent(PsAdManager.offlineAdState).bundle);
        // The duration covers the provider query and the preference read, from startTime to
        // endTime.
        GameAnalytics.tracker(new LoadDurationEvent(PsAdManager.offlineAdState, (endTime -startTime), "getAdVer").bundle);
    }
}
