/** Stand-in for the core library's AppUtil: package name and version of the app. */
package com.transsion.core.utils;

import android.content.pm.PackageManager;
import com.transsion.core.CoreUtil;

public class AppUtil {
    public static String getVersionName() {
        try {
            String name = CoreUtil.getContext().getPackageManager()
                    .getPackageInfo(getPkgName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getPkgName() {
        return CoreUtil.getContext().getPackageName();
    }
}
