/*
 * Logs the app id and the test-device flag, then initializes the TAdManager SDK with the
 * GmManager's context, app id, test-device and debug flags. A CloudCompleteListener gets this task
 * and the start time taken just before the init call.
 */
package com.transsion.gamead;

import com.hisavana.mediation.config.TAdManager;
import com.transsion.gamead.proguard.GameLogger;

class HisavanaInitTask implements Runnable {
    final GmManager manager;

    HisavanaInitTask(GmManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        GameLogger.info("GAD_Info", "Init hisavana sdk, the appid = " + manager.appId);
        if (manager.testDeviceMode) {
            GameLogger.notice("GAD_Info", "Hisavana work in test device mode.");
        }

        long startTime = System.currentTimeMillis();
        // The start time passed to the listener is read right before this call, so it spans the
        // whole init.
        TAdManager.init(
                manager.context,
                new TAdManager.AdConfigBuilder()
                .setAppId(manager.appId)
                .testDevice(manager.testDeviceMode)
                .setDebug(manager.debugMode)
                .setCloudCompleteListener(new CloudCompleteListener(this, startTime))
                .build()
        );
    }
}
