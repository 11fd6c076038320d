/*
 * Holds the state of one SDK start, shared by the init tasks, AdHelper and the banner. Config JSON
 * is applied through applyConfig and applyChannelConfig, whose keys depend on the ad source.
 * Completion needs two calls to onAdSourceReady: the first only sets initFinished, and a later one
 * posts the preloads and sets initStatus to 200, which is what checkLoad requires.
 */
package com.transsion.gamead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.transsion.game.analytics.GameAnalytics;
import com.transsion.gamead.adconfig.AdConfigHelper;
import com.transsion.gamead.proguard.AnalyticsTracker;
import com.transsion.gamead.proguard.BackgroundExecutor;
import com.transsion.gamead.proguard.GameLogger;
import com.transsion.gamecore.GameCoreInitializer;

import org.json.JSONObject;

import java.util.List;

/**
 * The SDK's state: app id and unit ids of the current ad source, init status 200 or 400.
 */
public class GmManager {
    /**
     * Replaced by each AdInitializer.init. It is volatile so that readers on other threads see the
     * new manager.
     */
    public static volatile GmManager current;
    /**
     * Set by the first to end of InitSdkTask and the ad network's init, both on the executor; the
     * other completes init.
     */
    public static volatile boolean initFinished;
    /**
     * notifyInitState logs this when the state is 400.
     */
    public static String initErrorMessage;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public String appId;
    public String appKey;
    public String privacyUrl;
    public String bannerUnitId;
    public String interstitialUnitId;
    public String rewardUnitId;
    public String nativeUnitId;
    public String appOpenUnitId;
    public String rewardInterstitialUnitId;
    public List<String> testDeviceIds;
    public boolean testDeviceMode;
    public boolean debugMode;
    public boolean totalSwitch;
    /**
     * Stays 0 until init completes; checkLoad allows loads only at 200.
     */
    public volatile int initStatus;

    GmManager(Context context) {
        this.context = context;
    }

    void applyConfig(JSONObject config) {
        int source = AdConfigHelper.getAdSource();
        // optString gives an empty string for a missing key, so a config without the source's id
        // leaves appId empty rather than null. The app key is always read from the TopOn key,
        // whatever the source.
        appId = config.optString(source == 3 ? "TopOn_app_id" : source == 1 ? "HS_app_id" : "google_app_id");
        appKey = config.optString("TopOn_app_key");
        privacyUrl = config.optString("privacy_url");
    }

    /**
     * Key prefixes as in the cloud config.
     */
    void applyChannelConfig(JSONObject channel) {
        int source = AdConfigHelper.getAdSource();
        // For source 3 the banner key is TopOn_BannerUnitId, for source 1 it is HS_BannerUnitId,
        // and for anything else it is plain BannerUnitId.
        String prefix = source == 3 ? "TopOn_" : source == 1 ? "HS_" : "";
        bannerUnitId = channel.optString(prefix + "BannerUnitId");
        interstitialUnitId = channel.optString(prefix + "InterstitialUnitId");
        rewardUnitId = channel.optString(prefix + "RewardUnitId");
        nativeUnitId = channel.optString(prefix + "NativeUnitId");
        appOpenUnitId = channel.optString(prefix + "AppOpenUnitId");
        rewardInterstitialUnitId = channel.optString(prefix + "RewardInterstitialUnitId");
        GameCoreInitializer.get().appKey = channel.optString("app_key");
    }

    /**
     * Prefers the cloud value unless it is null or empty: ("a", "b") gives "b", and ("a", "")
     * gives "a".
     */
    static String pickUnitId(String local, String cloud) {
        return TextUtils.isEmpty(cloud) ? local : cloud;
    }

    static void notifyInitState(int state) {
        if (state == 400) {
            GameLogger.error("GAD_Info", "Init state = 400, " + initErrorMessage);
        } else {
            GameLogger.info("GAD_Info", "Init state = " + state);
        }
        AnalyticsTracker event = new AnalyticsTracker();
        event.bundle.putString("action", "initState");
        event.bundle.putInt("state", state);
        GameAnalytics.tracker(event.bundle);
    }

    /**
     * The check and set run as a task on the background executor, not on the caller's thread. If
     * initFinished is still false, this call only sets it. Otherwise it posts the preloads, sets
     * initStatus to 200 and tracks the state. initFinished is not cleared here.
     */
    public static void onAdSourceReady(final GmManager manager) {
        BackgroundExecutor.submit(new Runnable() {
            @Override
            public void run() {
                if (initFinished) {
                    onSdkConfigComplete(manager);
                    manager.initStatus = 200;
                    notifyInitState(200);
                } else {
                    initFinished = true;
                }
            }
        });
    }

    /**
     * Posts to the main thread. Each preload runs only if its config allows it and it passes
     * checkLoad, and its null listener replaces the slot's listener.
     */
    static void onSdkConfigComplete(final GmManager manager) {
        manager.handler.post(new Runnable() {
            @Override
            public void run() {
                if (AdConfigHelper.canInterstitialPreload()) {
                    AdHelper.loadInterstitial(manager.context, null);
                }
                if (AdConfigHelper.canRewardPreload()) {
                    AdHelper.loadReward(manager.context, null);
                }
            }
        });
    }
}
