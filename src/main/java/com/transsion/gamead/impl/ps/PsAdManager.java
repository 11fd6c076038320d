/*
 * Holds the offline ad config; the static volatile state is one value shared by all instances and
 * threads.
 */
package com.transsion.gamead.impl.ps;

/**
 * The offline (ps) ads. offlineAdState: 0 none, 10 ad info cached, 1 the ps app has a version.
 */
public class PsAdManager {
    public static volatile int offlineAdState;
    public final PsAdConfig config;

    public PsAdManager(PsAdConfig config) {
        this.config = config;
    }
}
