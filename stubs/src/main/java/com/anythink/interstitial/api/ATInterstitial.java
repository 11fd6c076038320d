package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import adnetwork.StubAd;
import com.anythink.core.api.AdError;

/** Stand-in for TopOn's interstitial ad. */
public class ATInterstitial extends StubAd {
    private ATInterstitialListener listener;

    public ATInterstitial(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        request();
    }

    /**
     * This stub does not pass the activity on, while TopOn shows the interstitial over it.
     */
    public void show(Activity activity) {
        present();
    }

    @Override
    protected void onFilled() {
        listener.onInterstitialAdLoaded();
    }

    @Override
    protected void onNoFill(int code, String message) {
        listener.onInterstitialAdLoadFail(new AdError(code, message));
    }

    @Override
    protected void onShown() {
        listener.onInterstitialAdShow();
    }

    @Override
    protected void onClosed() {
        listener.onInterstitialAdClose();
    }
}
