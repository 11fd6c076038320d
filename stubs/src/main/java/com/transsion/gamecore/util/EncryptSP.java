/** Stand-in for the gamecore library's EncryptSP: this stand-in stores values in plain
 *  SharedPreferences ("gamecore_sp"), not encrypted. */
package com.transsion.gamecore.util;

import android.content.Context;
import android.content.SharedPreferences;
import com.transsion.core.CoreUtil;

public class EncryptSP {
    private static SharedPreferences sp() {
        return CoreUtil.getContext().getSharedPreferences("gamecore_sp", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static int getInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }
}
