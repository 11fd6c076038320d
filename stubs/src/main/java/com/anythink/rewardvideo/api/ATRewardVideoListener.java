package com.anythink.rewardvideo.api;

import com.anythink.core.api.AdError;

/** Stand-in for TopOn's rewarded video listener. */
public interface ATRewardVideoListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(AdError error);

    void onRewardedVideoAdPlayStart();

    /**
     * TopOn's listener passes ad info to this callback.
     */
    void onReward();

    void onRewardedVideoAdClosed();
}
