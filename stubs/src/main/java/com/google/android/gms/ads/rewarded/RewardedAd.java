package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/** Stand-in for AdMob's rewarded ad. */
public class RewardedAd extends FullScreenAd {
    private OnUserEarnedRewardListener rewardListener;

    RewardedAd(String adUnitId, AdLoadCallback<RewardedAd> callback) {
        super(adUnitId, callback);
    }

    /**
     * This stub loads without an AdRequest, which AdMob's RewardedAd.load also takes.
     */
    public static void load(Context context, String adUnitId, AdLoadCallback<RewardedAd> callback) {
        new RewardedAd(adUnitId, callback);
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        rewardListener = listener;
        present();
    }

    @Override
    protected void onReward() {
        rewardListener.onUserEarnedReward();
    }
}
