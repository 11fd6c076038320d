/*
 * Analytics event bundle reporting an ad source number under the adSource action.
 */
package com.transsion.gamead.proguard;

public class AdSourceEvent extends BaseEvent {

    public AdSourceEvent(int source) {
        bundle.putString("action", "adSource");
        bundle.putInt("source", source);
    }
}
