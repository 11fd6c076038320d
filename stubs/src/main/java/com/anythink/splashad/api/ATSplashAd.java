package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;

import adnetwork.StubAd;
import com.anythink.core.api.AdError;

/** Stand-in for TopOn's splash (app open) ad. */
public class ATSplashAd extends StubAd {
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        super(placementId);
        this.listener = listener;
    }

    public void loadAd() {
        request();
    }

    /**
     * This stub does not pass the activity on, while TopOn's splash ad needs it to show.
     */
    public void show(Activity activity) {
        present();
    }

    @Override
    protected void onFilled() {
        listener.onAdLoaded();
    }

    @Override
    protected void onNoFill(int code, String message) {
        listener.onNoAdError(new AdError(code, message));
    }

    @Override
    protected void onShown() {
        listener.onAdShow();
    }

    @Override
    protected void onClosed() {
        listener.onAdDismiss();
    }
}
