/** Stand-in for the game analytics service: logs each event to logcat. */
package com.transsion.game.analytics;

import android.os.Bundle;
import android.util.Log;

public class GameAnalytics {
    private static final String TAG = "GameAnalytics";

    public static void tracker(Bundle bundle) {
        Log.i(TAG, "Event " + bundle);
    }

    public static void tracker(String category, String action, String label) {
        Log.i(TAG, "Event {category=" + category + ", action=" + action + ", label=" + label + "}");
    }
}
