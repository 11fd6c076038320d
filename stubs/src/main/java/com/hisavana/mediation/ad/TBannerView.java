package com.hisavana.mediation.ad;

import android.content.Context;
import android.graphics.Color;

import adnetwork.StubBannerView;

/** Stand-in for Hisavana's banner view. */
public class TBannerView extends StubBannerView {
    private final String unitId;
    private TAdListener listener;

    public TBannerView(Context context, String unitId) {
        super(context, Color.rgb(251, 140, 0));
        this.unitId = unitId;
    }

    public void setListener(TAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        request(unitId);
    }

    @Override
    protected void onFilled() {
        listener.onLoad();
    }

    @Override
    protected void onNoFill(int code, String message) {
        listener.onError(code, message);
    }
}
