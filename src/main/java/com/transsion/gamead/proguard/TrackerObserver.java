/*
 * Bridges gamecore's tracker to GameAnalytics: every observed bundle is forwarded as it is, with
 * no filtering or copying on this side.
 */
package com.transsion.gamead.proguard;

import android.os.Bundle;

import com.transsion.game.analytics.GameAnalytics;
import com.transsion.gamecore.track.TrackerHelper;

/**
 * Hands what gamecore's trackers track to the analytics.
 */
public class TrackerObserver implements TrackerHelper.Observer {

    @Override
    public void onTrack(Bundle data) {
        GameAnalytics.tracker(data);
    }
}
