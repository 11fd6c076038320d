package com.anythink.core.api;

import android.content.Context;

/** Stand-in for TopOn's SDK entry: records init. */
public class ATSDK {
    public static volatile String appId;

    public static void setNetworkLogDebug(boolean debug) {
    }

    /**
     * Only appId is recorded in this stub, and context and appKey are ignored. TopOn's init sets
     * up the SDK.
     */
    public static void init(Context context, String appId, String appKey) {
        ATSDK.appId = appId;
    }
}
