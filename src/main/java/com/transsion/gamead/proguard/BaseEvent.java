/*
 * Base of the analytics events: each subclass adds its action and fields to a bundle already
 * tagged with the gamead target.
 */
package com.transsion.gamead.proguard;

import android.os.Bundle;

/**
 * An analytics event of the SDK: the bundle handed to GameAnalytics.tracker.
 */
public class BaseEvent {
    public final Bundle bundle = new Bundle();

    public BaseEvent() {
        bundle.putString("target", "gamead");
    }
}
