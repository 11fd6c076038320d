/*
 * Analytics event for how long a named step took, with a state code and the duration callers
 * measure in milliseconds.
 */
package com.transsion.gamead.proguard;

public class LoadDurationEvent extends BaseEvent {

    public LoadDurationEvent(int state, long duration, String name) {
        bundle.putString("action", "loadDuration");
        bundle.putInt("state", state);
        bundle.putLong("duration", duration);
        bundle.putString("name", name);
    }
}
