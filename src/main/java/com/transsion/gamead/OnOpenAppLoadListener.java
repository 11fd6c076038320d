/*
 * An app-open load listener; it adds no methods to GameAdLoadListener.
 */
package com.transsion.gamead;

public interface OnOpenAppLoadListener extends GameAdLoadListener {
}
