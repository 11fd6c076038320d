/** Stand-in for the gamecore library's account tracker. */
package com.transsion.gamecore.track;

public class TrackerAccount extends TrackerHelper.Tracker {
}
