/*
 * The creator supplies the start time. On completion this listener tracks the elapsed time and
 * hands the task's manager to onAdSourceReady. For example, a start at 1000 ms and a completion at
 * 1850 ms are tracked as 850 ms.
 */
package com.transsion.gamead;

import com.hisavana.mediation.config.TAdManager;
import com.transsion.game.analytics.GameAnalytics;
import com.transsion.gamead.proguard.GameLogger;
import com.transsion.gamead.proguard.LoadDurationEvent;

/**
 * Listens to Hisavana's init: reports how long it took and completes the SDK's init.
 */
class CloudCompleteListener implements TAdManager.CloudCompleteListener {
    final HisavanaInitTask task;
    final long startTime;

    CloudCompleteListener(HisavanaInitTask task, long startTime) {
        this.task = task;
        this.startTime = startTime;
    }

    @Override
    public void onCloudComplete() {
        GameLogger.info("GAD_Info", "Hisavana init complete.");
        GameAnalytics.tracker(new LoadDurationEvent(200, System.currentTimeMillis() - startTime, "hsInit").bundle);
        GmManager.onAdSourceReady(task.manager);
    }
}
