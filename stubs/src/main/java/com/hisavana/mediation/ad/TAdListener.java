package com.hisavana.mediation.ad;

/** Stand-in for Hisavana's ad listener, shared by its formats. */
public interface TAdListener {

    void onLoad();

    void onError(int code, String message);

    default void onShow() {
    }

    default void onRewarded() {
    }

    default void onClosed() {
    }
}
