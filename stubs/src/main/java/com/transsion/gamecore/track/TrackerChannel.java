/** Stand-in for the gamecore library's channel tracker. */
package com.transsion.gamecore.track;

public class TrackerChannel extends TrackerHelper.Tracker {
}
