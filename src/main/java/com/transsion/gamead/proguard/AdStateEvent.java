/*
 * Analytics event bundle reporting an offline ad state number.
 */
package com.transsion.gamead.proguard;

public class AdStateEvent extends BaseEvent {

    public AdStateEvent(int state) {
        bundle.putString("action", "offlineAdState");
        bundle.putInt("state", state);
    }
}
