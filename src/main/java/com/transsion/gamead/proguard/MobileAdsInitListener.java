/*
 * Built with the time the Mobile Ads init began. On completion it logs, sends a loadDuration event
 * named admobInit with state 200 and the elapsed milliseconds, and then passes its GmManager to
 * GmManager.onAdSourceReady.
 */
package com.transsion.gamead.proguard;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.transsion.game.analytics.GameAnalytics;
import com.transsion.gamead.GmManager;

/**
 * Listens to AdMob's init: reports how long it took and completes the SDK's init.
 */
public class MobileAdsInitListener implements OnInitializationCompleteListener {
    final GmManager manager;
    final long startTime;

    public MobileAdsInitListener(GmManager manager, long startTime) {
        this.manager = manager;
        this.startTime = startTime;
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
        GameLogger.info("GAD_Info", "Admob init complete.");
        // status is not read, so the event says 200 however the adapters finished.
        GameAnalytics.tracker(new LoadDurationEvent(200, System.currentTimeMillis() - startTime, "admobInit").bundle);
        // Called after the event is sent, so the reported duration covers only the Mobile Ads
        // init.
        GmManager.onAdSourceReady(manager);
    }
}
