package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

/** Stand-in for TopOn's interstitial listener. */
public interface ATInterstitialListener {

    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(AdError error);

    /**
     * TopOn's listener also has click callbacks and passes ad info.
     */
    void onInterstitialAdShow();

    void onInterstitialAdClose();
}
