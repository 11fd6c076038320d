package com.google.android.gms.ads;

import android.content.Context;

import adnetwork.StubAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for AdMob's MobileAds: init calls back on the main thread. */
public class MobileAds {
    private static volatile RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    /**
     * This stub sets nothing up and reports an empty status. AdMob's initialize starts the SDK,
     * and its status reports each adapter.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        StubAd.onMain(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }
}
