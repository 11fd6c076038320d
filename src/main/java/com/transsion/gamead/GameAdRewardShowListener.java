/*
 * Adds the reward callback, which AdSlot forwards only to listeners of this type.
 */
package com.transsion.gamead;

public interface GameAdRewardShowListener extends GameAdShowListener {

    void onUserEarnedReward();
}
