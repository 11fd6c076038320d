/*
 * Snapshot of the host app's package and version name, read again through AppUtil on every get
 * call.
 */
package com.transsion.gamead.proguard;

import com.transsion.core.utils.AppUtil;

/**
 * The game's package and version name.
 */
public class AppInfo {
    public final String pkg;
    public final String version;

    AppInfo(String pkg, String version) {
        this.pkg = pkg;
        this.version = version;
    }

    public static AppInfo get() {
        return new AppInfo(AppUtil.getPkgName(), AppUtil.getVersionName());
    }
}
