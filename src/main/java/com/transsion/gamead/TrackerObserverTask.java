/*
 * Registers a new TrackerObserver with TrackerHelper, and only then requests the TrackerAccount
 * tracker from it.
 */
package com.transsion.gamead;

import com.transsion.gamead.proguard.TrackerObserver;
import com.transsion.gamecore.track.TrackerAccount;
import com.transsion.gamecore.track.TrackerHelper;

class TrackerObserverTask implements Runnable {
    final GmManager manager;

    TrackerObserverTask(GmManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        TrackerHelper.addObserver(new TrackerObserver());
        TrackerHelper.getTracker(TrackerAccount.class);
    }
}
