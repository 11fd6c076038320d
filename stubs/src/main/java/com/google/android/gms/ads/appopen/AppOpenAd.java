package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenAd;

/** Stand-in for AdMob's app open ad. */
public class AppOpenAd extends FullScreenAd {

    AppOpenAd(String adUnitId, AdLoadCallback<AppOpenAd> callback) {
        super(adUnitId, callback);
    }

    /**
     * This stub loads without an AdRequest, which AdMob's AppOpenAd.load also takes.
     */
    public static void load(Context context, String adUnitId, AdLoadCallback<AppOpenAd> callback) {
        new AppOpenAd(adUnitId, callback);
    }

    public void show(Activity activity) {
        present();
    }
}
