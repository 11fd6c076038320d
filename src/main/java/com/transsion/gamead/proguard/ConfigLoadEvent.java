/*
 * Analytics event for a config load, tagged with the app's package and version from AppInfo.
 */
package com.transsion.gamead.proguard;

public class ConfigLoadEvent extends BaseEvent {

    public ConfigLoadEvent(AppInfo info) {
        bundle.putString("action", "configLoad");
        bundle.putString("pkg", info.pkg);
        bundle.putString("version", info.version);
    }
}
