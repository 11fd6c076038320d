package com.transsion.gamead.adconfig;

import com.transsion.gamead.proguard.AnalyticsTracker;

/**
 * Starts a config fetch with a fresh AnalyticsTracker, which has effect only while the load state
 * is idle.
 */
class AdConfigHelper$6$1 implements Runnable {

    final  ConfigRetryTask outerTask;

    AdConfigHelper$6$1(ConfigRetryTask task) {
        this.outerTask = task;
    }

    @Override
    public void run() {
        AdConfigHelper.fetchAdConfigFromServer(new AnalyticsTracker());
    }
}
