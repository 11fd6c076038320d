package com.hisavana.mediation.ad;

import android.content.Context;

/** Stand-in for Hisavana's rewarded video ad. */
public class TVideoAd extends TBaseAd {

    public TVideoAd(Context context, String unitId) {
        super(unitId);
    }

    @Override
    protected void onReward() {
        listener.onRewarded();
    }
}
