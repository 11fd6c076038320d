/*
 * Handles the result of the ad config sync request. Both outcomes first set the load state back to
 * idle, and both end by tracking the result. Success stores the raw data and marks the config
 * synced and ready, even when reading sourceType fails. Failure schedules another sync while
 * retryCount is below 3.
 */
package com.transsion.gamead.adconfig;

import com.transsion.game.analytics.GameAnalytics;
import com.transsion.gamead.proguard.AnalyticsTracker;
import com.transsion.gamead.proguard.GameLogger;
import com.transsion.gamecore.httprequest.RequestApi;

import org.json.JSONObject;

/**
 * Stores a synced config for the next getAdConfig; a failed sync is retried a few times.
 */
class ConfigSyncCallback implements RequestApi.Callback {
    private static final int MAX_RETRY = 3;
    final Runnable request;

    ConfigSyncCallback(Runnable request) {
        this.request = request;
    }

    @Override
    public void onSuccess(String data) {
        AdConfigHelper.setLoadState(AdConfigHelper.LOAD_STATE_IDLE);
        GameLogger.info("GAD_Process", "Sync ad config success = " + data);
        try {
            // A sourceType of 1 preloads the Hisavana app id before the config is saved.
            if (new JSONObject(data).optInt("sourceType") == 1) {
                AdConfigHelper.preloadHsAppId();
            }
        } catch (Exception e) {
            GameLogger.error("GAD_Process", "Parse synced ad config error = " + e.getMessage());
        }
        AdConfigHelper.saveCachedConfig(data);
        AdConfigHelper.configSynced = true;
        AdConfigHelper.configReady = true;
        GameAnalytics.tracker(new AnalyticsTracker().event("success", "").data);
    }

    @Override
    public void onFailure(String message) {
        AdConfigHelper.setLoadState(AdConfigHelper.LOAD_STATE_IDLE);
        GameLogger.error("GAD_Process", "Sync ad config failed. The error message = " + message);
        // retryCount values of 0, 1 and 2 each schedule a retry. At 3 the failure is only logged
        // and tracked.
        if (AdConfigHelper.retryCount < MAX_RETRY) {
            AdConfigHelper.incrementRetryCount();
            AdConfigHelper.schedulePendingRetry();
        }
        GameAnalytics.tracker(new AnalyticsTracker().event("fail", message).data);
    }
}
