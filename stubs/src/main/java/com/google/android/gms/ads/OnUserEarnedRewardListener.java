package com.google.android.gms.ads;

/** Stand-in for AdMob's reward listener. */
public interface OnUserEarnedRewardListener {

    void onUserEarnedReward();
}
