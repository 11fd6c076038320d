/*
 * AdSlot calls onShowFailed with 1003 when a show finds no loaded ad.
 */
package com.transsion.gamead;

/**
 * Hears how an ad show went; the game implements it.
 */
public interface GameAdShowListener {

    void onShow();

    void onClose();

    void onShowFailed(int code, String message);
}
