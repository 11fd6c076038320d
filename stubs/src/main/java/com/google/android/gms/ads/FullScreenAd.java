package com.google.android.gms.ads;

import adnetwork.StubAd;

/**
 * The stand-in's common part of AdMob's interstitial, rewarded and app open ads.
 */
public abstract class FullScreenAd extends StubAd {
    private final AdLoadCallback<FullScreenAd> loadCallback;
    private FullScreenContentCallback contentCallback;

    @SuppressWarnings("unchecked")
    protected FullScreenAd(String adUnitId, AdLoadCallback<? extends FullScreenAd> loadCallback) {
        super(adUnitId);
        this.loadCallback = (AdLoadCallback<FullScreenAd>) loadCallback;
        request();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        contentCallback = callback;
    }

    @Override
    protected void onFilled() {
        loadCallback.onAdLoaded(this);
    }

    @Override
    protected void onNoFill(int code, String message) {
        loadCallback.onAdFailedToLoad(new LoadAdError(code, message));
    }

    /**
     * Only show and dismiss reach the callback; AdMob also reports impressions, clicks and
     * failures to show.
     */
    @Override
    protected void onShown() {
        if (contentCallback != null) {
            contentCallback.onAdShowedFullScreenContent();
        }
    }

    @Override
    protected void onClosed() {
        if (contentCallback != null) {
            contentCallback.onAdDismissedFullScreenContent();
        }
    }
}
