package com.hisavana.mediation.ad;

import android.content.Context;

/** Stand-in for Hisavana's interstitial ad. */
public class TInterstitialAd extends TBaseAd {

    public TInterstitialAd(Context context, String unitId) {
        super(unitId);
    }
}
