/*
 * Holds a context and two volatile strings, offlineVersion and cachedAdInfo, which start null.
 */
package com.transsion.gamead.impl.ps;

import android.content.Context;

public class PsAdConfig {
    public final Context context;
    public volatile String offlineVersion;
    public volatile String cachedAdInfo;

    public PsAdConfig(Context context) {
        this.context = context;
    }
}
