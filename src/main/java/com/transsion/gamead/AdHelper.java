/*
 * Loads and shows the interstitial, reward and app-open formats, and gates every load, banner
 * included, through checkLoad. Each format has one static AdSlot. A load stores the game's
 * listener in the slot, checks the manager and the switches, then builds the network's ad from the
 * ad source and the unit id of GmManager.current. The slot is the listener for every network, so
 * all load, show, reward and close callbacks land in the slot and are passed on to the game. A
 * show takes the slot's ad, leaving the slot empty, and gives the slot the show listener.
 */
package com.transsion.gamead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.hisavana.mediation.ad.TAdListener;
import com.hisavana.mediation.ad.TInterstitialAd;
import com.hisavana.mediation.ad.TSplashAd;
import com.hisavana.mediation.ad.TVideoAd;
import com.transsion.gamead.adconfig.AdConfigHelper;
import com.transsion.gamead.impl.TGBannerView;
import com.transsion.gamead.proguard.GameLogger;

/**
 * The ads that UtSupport asks for, through the network that InitSdkTask starts for the ad source
 * (3 TopOn, 1 Hisavana, else AdMob), with the manager's unit ids.
 */
public class AdHelper {
    public static final String VERSION_NAME = "6.0.0.0";
    /**
     * These are the error codes given to the game's listeners. checkLoad sends 1001 before init
     * reaches 200 and 1002 when a switch is off. take sends 1003 when a show finds nothing loaded.
     */
    public static final int ERROR_NOT_INITIALIZED = 1001;
    public static final int ERROR_SWITCH_OFF = 1002;
    public static final int ERROR_NO_AD = 1003;

    /**
     * There is one slot per full-screen format, shared by every caller. Each new load or show
     * replaces the slot's listener, so only the latest caller hears later callbacks.
     */
    static final AdSlot interstitial = new AdSlot("GAD_Interstitial");
    static final AdSlot reward = new AdSlot("GAD_Reward");
    static final AdSlot appOpen = new AdSlot("GAD_AppOpen");

    /**
     * One full-screen format: its loaded ad, the game's listeners, and the TopOn and Hisavana
     * listener, which calls back without the ad.
     */
    static class AdSlot extends FullScreenContentCallback implements ATInterstitialListener, ATRewardVideoListener,
            ATSplashAdListener, TAdListener, OnUserEarnedRewardListener {
        final String tag;
        /**
         * The ad ready to show. It is volatile so that the ready checks see the latest write,
         * whatever thread made it.
         */
        volatile Object ad;
        /**
         * The TopOn or Hisavana object being loaded. Their load callbacks carry no ad, so onLoad
         * reports this object. The AdMob path leaves it untouched because its callback delivers
         * the ad itself.
         */
        Object loading;
        GameAdLoadListener loadListener;
        GameAdShowListener showListener;

        AdSlot(String tag) {
            this.tag = tag;
        }

        /**
         * Stores the ad before telling the game, so the ready check already returns true inside
         * onAdLoaded.
         */
        void loaded(Object loadedAd) {
            ad = loadedAd;
            GameLogger.info(tag, "Ad loaded.");
            if (loadListener != null) {
                loadListener.onAdLoaded();
            }
        }

        void failed(int code, String message) {
            GameLogger.error(tag, "Ad load failed, " + code + " " + message);
            if (loadListener != null) {
                loadListener.onAdFailedToLoad(code, message);
            }
        }

        /**
         * Hands out a loaded ad at most once: the slot is emptied before the show, so a second
         * show without a new load fails with 1003. The listener is stored even when null and
         * replaces the previous one for later show and close callbacks. With no ad it returns
         * null, which matches no branch of the callers' instanceof chains, so nothing is shown.
         */
        Object take(GameAdShowListener listener) {
            Object held = ad;
            ad = null;
            showListener = listener;
            if (held == null) {
                GameLogger.error(tag, "Show failed, no ad is loaded.");
                if (listener != null) {
                    listener.onShowFailed(ERROR_NO_AD, "No ad is loaded, please load one first.");
                }
            }
            return held;
        }

        /**
         * Unwraps a TopOn error into its code and description for the shared failure path.
         */
        void failed(AdError error) {
            failed(error.getCode(), error.getDesc());
        }

        /**
         * The no-argument load callbacks all end here. loading still holds the object built by the
         * most recent load call.
         */
        @Override
        public void onLoad() {
            loaded(loading);
        }

        @Override
        public void onInterstitialAdLoaded() {
            onLoad();
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            onLoad();
        }

        @Override
        public void onAdLoaded() {
            onLoad();
        }

        @Override
        public void onInterstitialAdLoadFail(AdError error) {
            failed(error);
        }

        @Override
        public void onRewardedVideoAdFailed(AdError error) {
            failed(error);
        }

        @Override
        public void onNoAdError(AdError error) {
            failed(error);
        }

        @Override
        public void onError(int code, String message) {
            failed(code, message);
        }

        /**
         * Show callbacks from every network land here and go to whichever listener the last take
         * stored.
         */
        @Override
        public void onShow() {
            if (showListener != null) {
                showListener.onShow();
            }
        }

        @Override
        public void onInterstitialAdShow() {
            onShow();
        }

        @Override
        public void onRewardedVideoAdPlayStart() {
            onShow();
        }

        @Override
        public void onAdShow() {
            onShow();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            onShow();
        }

        /**
         * Only a GameAdRewardShowListener hears the reward. Plain show listeners, such as an
         * interstitial's, get nothing from this callback.
         */
        @Override
        public void onUserEarnedReward() {
            if (showListener instanceof GameAdRewardShowListener) {
                ((GameAdRewardShowListener) showListener).onUserEarnedReward();
            }
        }

        @Override
        public void onReward() {
            onUserEarnedReward();
        }

        @Override
        public void onRewarded() {
            onUserEarnedReward();
        }

        /**
         * Close callbacks from every network funnel here, to the listener stored by the last take.
         */
        @Override
        public void onClosed() {
            if (showListener != null) {
                showListener.onClose();
            }
        }

        @Override
        public void onInterstitialAdClose() {
            onClosed();
        }

        @Override
        public void onRewardedVideoAdClosed() {
            onClosed();
        }

        @Override
        public void onAdDismiss() {
            onClosed();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            onClosed();
        }
    }

    /**
     * False, with the listener told why, when the SDK is not initialised or an ad switch is off.
     */
    public static boolean checkLoad(String tag, GameAdLoadListener listener) {
        GmManager manager = GmManager.current;
        // The checks run in order and the first failure wins. Only the init check changes the code
        // to 1001; the switch checks keep 1002. For example, a manager at status 200 with
        // totalSwitch false gives 1002 and the total switch message, and the cloud switch is never
        // read.
        int code = ERROR_SWITCH_OFF;
        String message = null;
        // A null manager means init was never called. A status other than 200 covers both an init
        // still running and one that ended at 400.
        if (manager == null || manager.initStatus != 200) {
            code = ERROR_NOT_INITIALIZED;
            message = "The sdk is not initialized.";
        } else if (!manager.totalSwitch) {
            message = "The total switch is off.";
        } else if (!AdConfigHelper.getAdSwitch()) {
            message = "The ad switch of the cloud config is off.";
        }
        if (message == null) {
            return true;
        }
        GameLogger.error(tag, "Can not load ad. " + message);
        if (listener != null) {
            listener.onAdFailedToLoad(code, message);
        }
        return false;
    }

    /**
     * Adapts the AdMob load callback to a slot: the loaded ad goes straight into the slot, and a
     * LoadAdError becomes a code and a message.
     */
    private static <T> AdLoadCallback<T> loadCallback(final AdSlot slot) {
        return new AdLoadCallback<T>() {
            @Override
            public void onAdLoaded(T ad) {
                slot.loaded(ad);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                slot.failed(error.getCode(), error.getMessage());
            }
        };
    }

    public static void loadInterstitial(Context context, GameAdLoadListener listener) {
        // Stored before the check, so later callbacks of this load reach this listener, while the
        // check itself reports to the argument. A null listener, as the preload passes, leaves the
        // results only logged.
        interstitial.loadListener = listener;
        if (!checkLoad(interstitial.tag, listener)) {
            return;
        }
        // current is non-null here because checkLoad passed. The source is read at every load, so
        // a changed value takes effect on the next load.
        String unitId = GmManager.current.interstitialUnitId;
        int source = AdConfigHelper.getAdSource();
        if (source == 3) {
            ATInterstitial ad = new ATInterstitial(context, unitId);
            // loading is set before load() so that a load callback, even an early one, reports
            // this object.
            interstitial.loading = ad;
            ad.setAdListener(interstitial);
            ad.load();
        } else if (source == 1) {
            TInterstitialAd ad = new TInterstitialAd(context, unitId);
            interstitial.loading = ad;
            ad.setListener(interstitial);
            ad.loadAd();
        } else {
            // AdMob's callback carries the ad, so loading is left as it was.
            InterstitialAd.load(context, unitId, AdHelper.<InterstitialAd>loadCallback(interstitial));
        }
    }

    /**
     * Ready only means an ad is held; it turns false again after a show or a destroy.
     */
    public static boolean isInterstitialReady() {
        return interstitial.ad != null;
    }

    public static void showInterstitial(Activity activity, GameAdShowListener listener) {
        Object ad = interstitial.take(listener);
        // Only AdMob needs the slot set as its full-screen callback at show time. TopOn and
        // Hisavana received the slot as their listener at load.
        if (ad instanceof InterstitialAd) {
            ((InterstitialAd) ad).setFullScreenContentCallback(interstitial);
            ((InterstitialAd) ad).show(activity);
        } else if (ad instanceof ATInterstitial) {
            ((ATInterstitial) ad).show(activity);
        } else if (ad instanceof TInterstitialAd) {
            ((TInterstitialAd) ad).show(activity);
        }
    }

    /**
     * Drops only the held ad. A load still in progress can fill the slot again when it finishes.
     */
    public static void destroyInterstitial() {
        interstitial.ad = null;
    }

    public static void loadReward(Context context, GameAdLoadListener listener) {
        reward.loadListener = listener;
        if (!checkLoad(reward.tag, listener)) {
            return;
        }
        String unitId = GmManager.current.rewardUnitId;
        int source = AdConfigHelper.getAdSource();
        if (source == 3) {
            ATRewardVideoAd ad = new ATRewardVideoAd(context, unitId);
            reward.loading = ad;
            ad.setAdListener(reward);
            ad.load();
        } else if (source == 1) {
            TVideoAd ad = new TVideoAd(context, unitId);
            reward.loading = ad;
            ad.setListener(reward);
            ad.loadAd();
        } else {
            RewardedAd.load(context, unitId, AdHelper.<RewardedAd>loadCallback(reward));
        }
    }

    public static boolean isRewardReady() {
        return reward.ad != null;
    }

    public static void showReward(Activity activity, GameAdRewardShowListener listener) {
        Object ad = reward.take(listener);
        // AdMob takes the slot twice: as the full-screen callback for show and close, and as the
        // reward listener passed to show.
        if (ad instanceof RewardedAd) {
            ((RewardedAd) ad).setFullScreenContentCallback(reward);
            ((RewardedAd) ad).show(activity, reward);
        } else if (ad instanceof ATRewardVideoAd) {
            ((ATRewardVideoAd) ad).show(activity);
        } else if (ad instanceof TVideoAd) {
            ((TVideoAd) ad).show(activity);
        }
    }

    public static void destroyReward() {
        reward.ad = null;
    }

    public static void loadAppOpenAd(Context context, OnOpenAppLoadListener listener) {
        appOpen.loadListener = listener;
        if (!checkLoad(appOpen.tag, listener)) {
            return;
        }
        String unitId = GmManager.current.appOpenUnitId;
        int source = AdConfigHelper.getAdSource();
        if (source == 3) {
            // TopOn's splash ad takes its listener in the constructor rather than through a
            // setter.
            ATSplashAd ad = new ATSplashAd(context, unitId, appOpen);
            appOpen.loading = ad;
            ad.loadAd();
        } else if (source == 1) {
            TSplashAd ad = new TSplashAd(context, unitId);
            appOpen.loading = ad;
            ad.setListener(appOpen);
            ad.loadAd();
        } else {
            AppOpenAd.load(context, unitId, AdHelper.<AppOpenAd>loadCallback(appOpen));
        }
    }

    public static boolean isOpenAppAdReady() {
        return appOpen.ad != null;
    }

    public static void showAppOpenAd(Activity activity, OnOpenAppShowListener listener) {
        Object ad = appOpen.take(listener);
        if (ad instanceof AppOpenAd) {
            ((AppOpenAd) ad).setFullScreenContentCallback(appOpen);
            ((AppOpenAd) ad).show(activity);
        } else if (ad instanceof ATSplashAd) {
            ((ATSplashAd) ad).show(activity);
        } else if (ad instanceof TSplashAd) {
            ((TSplashAd) ad).show(activity);
        }
    }

    public static void destroyAppOpenAd() {
        appOpen.ad = null;
    }

    public static TGBannerView newInstanceTGBannerView(Activity activity) {
        return new TGBannerView(activity);
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }

    /**
     * Needs a manager whose privacy_url was read from the config. An empty or missing value is
     * only logged.
     */
    public static void openPrivacy(Activity activity) {
        GmManager manager = GmManager.current;
        if (manager == null || TextUtils.isEmpty(manager.privacyUrl)) {
            GameLogger.error("GAD_Info", "No privacy url, please check privacy_url in game_sdk_config.json.");
            return;
        }
        // Opens the URL in whatever activity handles ACTION_VIEW for it.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(manager.privacyUrl)));
    }
}
