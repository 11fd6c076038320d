package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import adnetwork.StubAd;
import com.anythink.core.api.AdError;

/** Stand-in for TopOn's rewarded video ad. */
public class ATRewardVideoAd extends StubAd {
    private ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        request();
    }

    /**
     * This stub does not pass the activity on, while TopOn plays the rewarded video over it.
     */
    public void show(Activity activity) {
        present();
    }

    @Override
    protected void onFilled() {
        listener.onRewardedVideoAdLoaded();
    }

    @Override
    protected void onNoFill(int code, String message) {
        listener.onRewardedVideoAdFailed(new AdError(code, message));
    }

    @Override
    protected void onShown() {
        listener.onRewardedVideoAdPlayStart();
    }

    @Override
    protected void onReward() {
        listener.onReward();
    }

    @Override
    protected void onClosed() {
        listener.onRewardedVideoAdClosed();
    }
}
