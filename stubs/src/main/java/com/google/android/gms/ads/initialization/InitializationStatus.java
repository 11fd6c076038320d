package com.google.android.gms.ads.initialization;

/** Stand-in for AdMob's init status; it holds nothing. */
public class InitializationStatus {
}
