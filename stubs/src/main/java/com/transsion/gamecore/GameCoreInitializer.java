/** Stand-in for the gamecore library's GameCoreInitializer: app-wide SDK settings. */
package com.transsion.gamecore;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class GameCoreInitializer {
    private static volatile GameCoreInitializer instance;
    public Application application;
    public String env;
    public String channel;
    public String appKey;
    public boolean debuggable;
    public Handler mainThreadHandler;

    public static void init(Application app, String env, boolean debuggable) {
        GameCoreInitializer g = new GameCoreInitializer();
        g.application = app;
        g.env = env;
        g.debuggable = debuggable;
        g.mainThreadHandler = new Handler(Looper.getMainLooper());
        try {
            Bundle meta = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
            g.channel = meta == null ? null : meta.getString("channel");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        instance = g;
    }

    public static GameCoreInitializer get() {
        return instance;
    }
}
