/*
 * Builds adConfig analytics bundles, one for each state it is asked to report.
 */
package com.transsion.gamead.proguard;

import android.os.Bundle;

/**
 * Tracks the ad config load; event gives the bundle of one of its states.
 */
public class AnalyticsTracker extends BaseEvent {
    public Bundle data;

    public AnalyticsTracker() {
        bundle.putString("action", "adConfig");
    }

    public AnalyticsTracker event(String state, String message) {
        // This is a copy, so bundle itself keeps only target and action and can be reused for the
        // next state.
        data = new Bundle(bundle);
        data.putString("state", state);
        data.putString("message", message);
        return this;
    }
}
