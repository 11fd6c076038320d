/*
 * Static wrappers that hand tag and message straight to android.util.Log at the matching priority,
 * with no filtering or formatting of their own.
 */
package com.transsion.gamead.proguard;

import android.util.Log;

/**
 * The SDK's log, by level, to android.util.Log.
 */
public class GameLogger {

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void notice(String tag, String msg) {
        // notice has no priority of its own and logs at info, so in logcat it cannot be told apart
        // from info.
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
