/*
 * Analytics event marking plugin init; it carries no field beyond its action.
 */
package com.transsion.gamead.proguard;

public class PluginInitEvent extends BaseEvent {

    public PluginInitEvent() {
        bundle.putString("action", "pluginInit");
    }
}
