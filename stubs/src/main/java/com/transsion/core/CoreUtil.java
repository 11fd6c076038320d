/** Stand-in for the core library's CoreUtil: holds the application context. */
package com.transsion.core;

import android.content.Context;

public class CoreUtil {
    private static Context context;

    public static void init(Context context) {
        CoreUtil.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
