/*
 * Analytics event reporting a received deep link string.
 */
package com.transsion.gamead.proguard;

public class DeepLinkEvent extends BaseEvent {

    public DeepLinkEvent(String deepLink) {
        bundle.putString("action", "deepLink");
        bundle.putString("deepLink", deepLink);
    }
}
