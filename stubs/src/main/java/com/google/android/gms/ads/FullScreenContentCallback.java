package com.google.android.gms.ads;

/** Stand-in for AdMob's callback of a full-screen ad that shows. */
public abstract class FullScreenContentCallback {

    public void onAdShowedFullScreenContent() {
    }

    public void onAdDismissedFullScreenContent() {
    }
}
