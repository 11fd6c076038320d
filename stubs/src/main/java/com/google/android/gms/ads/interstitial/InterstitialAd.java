package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenAd;

/** Stand-in for AdMob's interstitial ad. */
public class InterstitialAd extends FullScreenAd {

    InterstitialAd(String adUnitId, AdLoadCallback<InterstitialAd> callback) {
        super(adUnitId, callback);
    }

    /**
     * This stub loads without an AdRequest, which AdMob's InterstitialAd.load also takes.
     */
    public static void load(Context context, String adUnitId, AdLoadCallback<InterstitialAd> callback) {
        new InterstitialAd(adUnitId, callback);
    }

    public void show(Activity activity) {
        present();
    }
}
