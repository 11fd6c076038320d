/*
 * Carries the time a Hisavana preload started and, when it completes, logs it and sends a
 * loadDuration event named preloadHs.
 */
package com.transsion.gamead.proguard;

import com.hisavana.mediation.config.TAdManager;
import com.transsion.game.analytics.GameAnalytics;

/**
 * Listens to the Hisavana preload that a config sync starts; it only reports how long it took.
 */
public class CloudCompleteListener implements TAdManager.CloudCompleteListener {
    final long startTime;

    public CloudCompleteListener(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public void onCloudComplete() {
        GameLogger.info("GAD_Info", "Preload hisavana complete.");
        // Duration is wall-clock milliseconds since startTime, and the state is always 200 here.
        GameAnalytics.tracker(new LoadDurationEvent(200, System.currentTimeMillis() - startTime, "preloadHs").bundle);
    }
}
