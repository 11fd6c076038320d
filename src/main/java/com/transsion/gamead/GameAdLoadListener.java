/*
 * AdSlot, TGBannerView and checkLoad call these, with codes 1001 to 1003 or network codes.
 */
package com.transsion.gamead;

/**
 * Hears how an ad load ended; the game implements it.
 */
public interface GameAdLoadListener {

    void onAdLoaded();

    void onAdFailedToLoad(int code, String message);
}
