/*
 * A load listener for banners; it adds no methods of its own.
 */
package com.transsion.gamead;

public interface GameAdBannerListener extends GameAdLoadListener {
}
