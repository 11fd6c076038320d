package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;

import adnetwork.StubBannerView;

/** Stand-in for AdMob's banner view. */
public class AdView extends StubBannerView {
    private String adUnitId;
    private AdListener listener;

    public AdView(Context context) {
        super(context, Color.rgb(33, 150, 243));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub loads without an AdRequest or an ad size. AdMob's AdView.loadAd takes an AdRequest
     * and needs the ad size set first.
     */
    public void loadAd() {
        request(adUnitId);
    }

    @Override
    protected void onFilled() {
        listener.onAdLoaded();
    }

    @Override
    protected void onNoFill(int code, String message) {
        listener.onAdFailedToLoad(new LoadAdError(code, message));
    }
}
