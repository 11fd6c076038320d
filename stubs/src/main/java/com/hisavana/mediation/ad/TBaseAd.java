package com.hisavana.mediation.ad;

import android.app.Activity;

import adnetwork.StubAd;

/**
 * The stand-in's common part of Hisavana's full-screen ads.
 */
public abstract class TBaseAd extends StubAd {
    protected TAdListener listener;

    protected TBaseAd(String unitId) {
        super(unitId);
    }

    public void setListener(TAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        request();
    }

    public void show(Activity activity) {
        present();
    }

    @Override
    protected void onFilled() {
        listener.onLoad();
    }

    @Override
    protected void onNoFill(int code, String message) {
        listener.onError(code, message);
    }

    @Override
    protected void onShown() {
        listener.onShow();
    }

    @Override
    protected void onClosed() {
        listener.onClosed();
    }
}
