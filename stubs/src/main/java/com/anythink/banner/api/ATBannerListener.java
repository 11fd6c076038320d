package com.anythink.banner.api;

import com.anythink.core.api.AdError;

/** Stand-in for TopOn's banner listener. */
public interface ATBannerListener {

    /**
     * Declares only two of the real listener's callbacks.
     */
    void onBannerLoaded();

    void onBannerFailed(AdError error);
}
