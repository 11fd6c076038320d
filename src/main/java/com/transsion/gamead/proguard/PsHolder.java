/*
 * Static volatile slot for the offline ad manager, shared by all threads; null until set.
 */
package com.transsion.gamead.proguard;

import com.transsion.gamead.impl.ps.PsAdManager;

public class PsHolder {
    public static volatile PsAdManager manager;
}
