package com.anythink.splashad.api;

import com.anythink.core.api.AdError;

/** Stand-in for TopOn's splash (app open) listener. */
public interface ATSplashAdListener {

    void onAdLoaded();

    void onNoAdError(AdError error);

    void onAdShow();

    void onAdDismiss();
}
