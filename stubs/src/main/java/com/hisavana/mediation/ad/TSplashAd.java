package com.hisavana.mediation.ad;

import android.content.Context;

/** Stand-in for Hisavana's splash (app open) ad. */
public class TSplashAd extends TBaseAd {

    public TSplashAd(Context context, String unitId) {
        super(unitId);
    }
}
