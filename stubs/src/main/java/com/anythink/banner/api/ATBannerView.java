package com.anythink.banner.api;

import android.content.Context;
import android.graphics.Color;

import adnetwork.StubBannerView;
import com.anythink.core.api.AdError;

/** Stand-in for TopOn's banner view. */
public class ATBannerView extends StubBannerView {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context, Color.rgb(67, 160, 71));
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // The real ATBannerView requests an ad online; here any non-empty placement id fills.
        request(placementId);
    }

    @Override
    protected void onFilled() {
        listener.onBannerLoaded();
    }

    @Override
    protected void onNoFill(int code, String message) {
        listener.onBannerFailed(new AdError(code, message));
    }
}
