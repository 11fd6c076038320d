/** Stand-in for the gamecore library's GameSDKUtils: the SDK logger. */
package com.transsion.gamecore.util;

import android.util.Log;

public class GameSDKUtils {
    public static final Logger LOG = new Logger();

    public static class Logger {
        public void i(String msg) {
            Log.i("GameSDK", msg);
        }
    }
}
