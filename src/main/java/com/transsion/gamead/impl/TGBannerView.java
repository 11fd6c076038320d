/*
 * Shows one banner at a time from the current ad source, inside a frame that load attaches to the
 * activity's content view. Each loadAdView destroys the previous network view, then builds a new
 * one with a fresh NetworkListener and loads it. A successful load schedules the refresh runnable,
 * which calls loadAdView again. close cancels the pending refresh and detaches the frame; destroy
 * also destroys the ad view.
 */
package com.transsion.gamead.impl;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.hisavana.mediation.ad.TAdListener;
import com.hisavana.mediation.ad.TBannerView;
import com.transsion.gamead.AdHelper;
import com.transsion.gamead.GameAdBannerListener;
import com.transsion.gamead.GmManager;
import com.transsion.gamead.adconfig.AdConfigHelper;
import com.transsion.gamead.proguard.GameLogger;

/**
 * The game's banner: a frame in the activity's content view, laid out by its config params, that
 * holds the current ad source's banner and reloads it every banner refresh time.
 */
public class TGBannerView extends FrameLayout {
    /**
     * Full width, wrap height and bottom centre by default. getConfigLayoutParamsInfo returns this
     * same object and addView uses it, so changes made to it before load take effect when the
     * frame is attached.
     */
    private final FrameLayout.LayoutParams configParams = new FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER);
    /**
     * Posted after each successful load. loadAdView removes any pending copy first, so at most one
     * is queued.
     */
    private final Runnable refresh = new Runnable() {
        @Override
        public void run() {
            loadAdView();
        }
    };
    private GameAdBannerListener listener;
    private View adView;

    public TGBannerView(Context context) {
        super(context);
    }

    public FrameLayout.LayoutParams getConfigLayoutParamsInfo() {
        return configParams;
    }

    public void setListener(GameAdBannerListener listener) {
        this.listener = listener;
    }

    /**
     * checkLoad reports to the listener set with setListener, so setListener must be called first
     * for the game to hear those failures.
     */
    public void load(Activity activity) {
        if (!AdHelper.checkLoad("GAD_Banner", listener)) {
            return;
        }
        // The frame is attached only once; later loads reuse it where it is.
        if (getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this, configParams);
        }
        loadAdView();
    }

    /**
     * Cancelling first means a load called by hand does not leave an older refresh queued behind
     * it.
     */
    private void loadAdView() {
        removeCallbacks(refresh);
        destroyAdView();
        // Relies on current being non-null, which holds when reached through load. A refresh that
        // runs after a new init reads the new manager's unit id.
        String unitId = GmManager.current.bannerUnitId;
        int source = AdConfigHelper.getAdSource();
        if (source == 3) {
            ATBannerView view = new ATBannerView(getContext());
            view.setPlacementId(unitId);
            view.setBannerAdListener(new NetworkListener());
            addView(adView = view);
            view.loadAd();
        } else if (source == 1) {
            TBannerView view = new TBannerView(getContext(), unitId);
            view.setListener(new NetworkListener());
            addView(adView = view);
            view.loadAd();
        } else {
            AdView view = new AdView(getContext());
            view.setAdUnitId(unitId);
            view.setAdListener(new NetworkListener());
            addView(adView = view);
            view.loadAd();
        }
    }

    /**
     * Hears the banner of whichever network loads it.
     */
    private class NetworkListener extends AdListener implements ATBannerListener, TAdListener {

        @Override
        public void onLoad() {
            GameLogger.info("GAD_Banner", "Banner loaded.");
            if (listener != null) {
                listener.onAdLoaded();
            }
            // The value is in milliseconds, as postDelayed takes it: 30000 reloads after 30 s, and
            // 0 or less turns refresh off.
            int refreshTime = AdConfigHelper.getBannerRefreshTime();
            if (refreshTime > 0) {
                postDelayed(refresh, refreshTime);
            }
        }

        /**
         * A failed load schedules no refresh, so the banner stays empty until load is called
         * again.
         */
        @Override
        public void onError(int code, String message) {
            GameLogger.error("GAD_Banner", "Banner load failed, " + code + " " + message);
            if (listener != null) {
                listener.onAdFailedToLoad(code, message);
            }
        }

        @Override
        public void onAdLoaded() {
            onLoad();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            onError(error.getCode(), error.getMessage());
        }

        @Override
        public void onBannerLoaded() {
            onLoad();
        }

        @Override
        public void onBannerFailed(AdError error) {
            onError(error.getCode(), error.getDesc());
        }
    }

    /**
     * Keeps the ad view; the next load destroys and replaces it anyway.
     */
    public void close(Activity activity) {
        removeCallbacks(refresh);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void destroy(Activity activity) {
        close(activity);
        destroyAdView();
    }

    /**
     * Destroys whichever network view is held, then clears the frame. With no view, every type
     * check fails and only the frame is cleared.
     */
    private void destroyAdView() {
        if (adView instanceof AdView) {
            ((AdView) adView).destroy();
        } else if (adView instanceof ATBannerView) {
            ((ATBannerView) adView).destroy();
        } else if (adView instanceof TBannerView) {
            ((TBannerView) adView).destroy();
        }
        removeAllViews();
        adView = null;
    }
}
