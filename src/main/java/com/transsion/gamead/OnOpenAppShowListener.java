/*
 * An app-open show listener; it adds no methods to GameAdShowListener.
 */
package com.transsion.gamead;

public interface OnOpenAppShowListener extends GameAdShowListener {
}
