package com.google.android.gms.ads;

/** Stand-in for AdMob's load callback of a full-screen ad. */
public abstract class AdLoadCallback<T> {

    public abstract void onAdLoaded(T ad);

    public abstract void onAdFailedToLoad(LoadAdError error);
}
