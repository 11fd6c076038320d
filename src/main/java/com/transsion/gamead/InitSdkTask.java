/*
 * Initializes the ad SDK. It reads the offline-ad flag and the ad config, then loads
 * game_sdk_config.json from assets. It copies the section for the current environment and channel
 * into the shared GmManager, then overlays unit ids from the cloud config for the active ad
 * source. After sending analytics events it starts the TopOn, Hisavana or AdMob SDK. Last, it
 * reports any pending deeplink and sets initStatus through notifyInitState, using the static
 * GmManager.initFinished flag to decide whether config completes in this run or is left waiting.
 */
package com.transsion.gamead;

import android.text.TextUtils;

import com.anythink.core.api.ATSDK;
import com.google.android.gms.ads.MobileAds;
import com.transsion.core.CoreUtil;
import com.transsion.game.analytics.GameAnalytics;
import com.transsion.gamead.adconfig.AdConfigHelper;
import com.transsion.gamead.proguard.AdSourceEvent;
import com.transsion.gamead.proguard.AnalyticsTracker;
import com.transsion.gamead.proguard.AppInfo;
import com.transsion.gamead.proguard.BaseEvent;
import com.transsion.gamead.proguard.BackgroundExecutor;
import com.transsion.gamead.proguard.ConfigLoadEvent;
import com.transsion.gamead.proguard.DeepLinkEvent;
import com.transsion.gamead.proguard.DeepLinkState;
import com.transsion.gamead.proguard.GameLogger;
import com.transsion.gamead.proguard.MobileAdsInitListener;
import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamecore.apihelper.ChannelHelper;
import com.transsion.gamecore.track.TrackerChannel;
import com.transsion.gamecore.track.TrackerHelper;
import com.transsion.gamecore.util.EncryptSP;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONObject;

class InitSdkTask implements Runnable {
    final GmManager manager;

    InitSdkTask(GmManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        GameLogger.info("GAD_Info", "Check and config sdk.");
        // The flag comes from encrypted preferences and is false when it was never stored.
        AdConfigHelper.offlineAdEnabled = EncryptSP.getBoolean("offline_ad_enable", false);
        GameLogger.debug("GAD_Info", "Enable offline ad state = " + AdConfigHelper.offlineAdEnabled);
        AdConfigHelper.getAdConfig(new AnalyticsTracker());
        InputStream in = null;
        try {
            in = CoreUtil.getContext().getAssets().open("game_sdk_config.json");
            byte[] buffer = new byte[in.available()];
            in.read(buffer);
            in.close();
            // Decoded with the platform default charset, which is UTF-8 on Android.
            String json = new String(buffer);
            String env = GameCoreInitializer.get().env;
            // The 'release' environment maps to the 'online' key of the JSON. Any other env value
            // is used as the key directly, and getJSONObject throws when that key is absent, which
            // ends in the catch below.
            env = "release".equals(env) ? "online" : env;
            JSONObject root = new JSONObject(json);
            JSONObject config = root.getJSONObject(env);
            // The env section is applied first, and channel values are applied on top of it
            // afterwards.
            manager.applyConfig(config);
            // Example with channels [aha, x, y] and current channel y: at aha, cached is set and,
            // if bannerUnitId is empty, aha is applied. At x, aha is applied again only while
            // bannerUnitId is still empty. At y, y is applied and the loop stops. An aha entry
            // that comes after the matching one is never used as a fallback.
            if ("online".equals(env)) {
                JSONArray channelArray = config.getJSONArray("channel");
                JSONObject cached = null;
                for (int i = 0; i < channelArray.length(); i++) {
                    JSONObject channelConfig = channelArray.getJSONObject(i);
                    // optString returns an empty string for a missing name, so equals never sees
                    // null here.
                    if (channelConfig.optString("name").equals("aha")) {
                        cached = channelConfig;
                    }
                    if (channelConfig.optString("name").equals(GameCoreInitializer.get().channel)) {
                        manager.applyChannelConfig(channelConfig);
                        break;
                    } else if (TextUtils.isEmpty(manager.bannerUnitId) && cached != null) {
                        manager.applyChannelConfig(cached);
                    }
                }
                // This only logs, and init goes on even when appKey is still empty.
                if (TextUtils.isEmpty(GameCoreInitializer.get().appKey)) {
                    GameLogger.error("GAD_Info", "Can not find channel data, please check config file.");
                }
            } else {
                // Non-online environments have no channel array and use the env section itself as
                // the channel config.
                manager.applyChannelConfig(config);
            }
            // This checks the raw env before the mapping, so an env given directly as 'online'
            // also triggers the notice.
            if (!"release".equals(GameCoreInitializer.get().env)) {
                GameLogger.notice("GAD_Info",
                        "Please ensure that the online version uses the 'release' environment configuration!");
            }
        } catch (Exception ex) {
            // Any exception in the block above fails init with status 400 and returns. Causes
            // include a missing asset, malformed JSON or a missing key. The finally block
            // closes the stream.
            GameLogger.error("GAD_Info",
                    "The game_sdk_config.json file cannot be found in \\src\\main\\assets in the Android project");
            GameLogger.error("GAD_Process", "Error info = " + ex.getMessage());
            GmManager.initErrorMessage =
                    "The game_sdk_config.json file cannot be found in \\src\\main\\assets in the Android project";
            manager.initStatus = 400;
            GmManager.notifyInitState(400);
            GameLogger.error("GAD_Info", "Init failed.Please check game_sdk_config.json file.");
            return;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Cloud unit ids are applied after the local file. Each one goes through
        // GmManager.pickUnitId with the local value and the cloud value, and optString gives an
        // empty string for any key the cloud entry lacks.
        String cloudConfig = AdConfigHelper.getAdUnitConfig();
        // A parse failure here is only printed, and init continues with the local unit ids.
        try {
            if (TextUtils.isEmpty(cloudConfig)) {
                GameLogger.info("GAD_Process", "Empty cloud config data.");
            } else {
                JSONObject root = new JSONObject(cloudConfig);
                JSONArray channelArray = root.getJSONArray("channel");
                // There is no break, so if several entries share the channel name, each one is
                // applied in turn.
                for (int i = 0; i < channelArray.length(); i++) {
                    JSONObject channelConfig = channelArray.getJSONObject(i);
                    if (channelConfig.optString("name").equals(GameCoreInitializer.get().channel)) {
                        GameLogger.info("GAD_Process", "Get the config from cloud = " +
                                channelConfig.toString());
                        // Source 2 reads unprefixed keys, 3 reads keys with the TopOn_ prefix and
                        // 1 reads keys with the HS_ prefix. Any other value leaves the unit ids
                        // unchanged.
                        int source = AdConfigHelper.getAdSource();
                        if (source == 2) {
                            manager.bannerUnitId = GmManager.pickUnitId(manager.bannerUnitId,
                                    channelConfig.optString("BannerUnitId"));
                            manager.interstitialUnitId = GmManager.pickUnitId(manager.interstitialUnitId,
                                    channelConfig.optString("InterstitialUnitId"));
                            manager.rewardUnitId = GmManager.pickUnitId(manager.rewardUnitId,
                                    channelConfig.optString("RewardUnitId"));
                            manager.nativeUnitId = GmManager.pickUnitId(manager.nativeUnitId,
                                    channelConfig.optString("NativeUnitId"));
                            manager.appOpenUnitId = GmManager.pickUnitId(manager.appOpenUnitId,
                                    channelConfig.optString("AppOpenUnitId"));
                            manager.rewardInterstitialUnitId = GmManager.pickUnitId(manager.rewardInterstitialUnitId,
                                    channelConfig.optString("RewardInterstitialUnitId"));
                        } else if (source == 3) {
                            manager.bannerUnitId = GmManager.pickUnitId(manager.bannerUnitId,
                                    channelConfig.optString("TopOn_BannerUnitId"));
                            manager.interstitialUnitId = GmManager.pickUnitId(manager.interstitialUnitId,
                                    channelConfig.optString("TopOn_InterstitialUnitId"));
                            manager.rewardUnitId = GmManager.pickUnitId(manager.rewardUnitId,
                                    channelConfig.optString("TopOn_RewardUnitId"));
                            manager.nativeUnitId = GmManager.pickUnitId(manager.nativeUnitId,
                                    channelConfig.optString("TopOn_NativeUnitId"));
                            manager.appOpenUnitId = GmManager.pickUnitId(manager.appOpenUnitId,
                                    channelConfig.optString("TopOn_AppOpenUnitId"));
                            manager.rewardInterstitialUnitId = GmManager.pickUnitId(manager.rewardInterstitialUnitId,
                                    channelConfig.optString("TopOn_RewardInterstitialUnitId"));
                        } else if (source == 1) {
                            manager.bannerUnitId = GmManager.pickUnitId(manager.bannerUnitId,
                                    channelConfig.optString("HS_BannerUnitId"));
                            manager.interstitialUnitId = GmManager.pickUnitId(manager.interstitialUnitId,
                                    channelConfig.optString("HS_InterstitialUnitId"));
                            manager.rewardUnitId = GmManager.pickUnitId(manager.rewardUnitId,
                                    channelConfig.optString("HS_RewardUnitId"));
                            manager.nativeUnitId = GmManager.pickUnitId(manager.nativeUnitId,
                                    channelConfig.optString("HS_NativeUnitId"));
                            manager.appOpenUnitId = GmManager.pickUnitId(manager.appOpenUnitId,
                                    channelConfig.optString("HS_AppOpenUnitId"));
                            manager.rewardInterstitialUnitId = GmManager.pickUnitId(manager.rewardInterstitialUnitId,
                                    channelConfig.optString("HS_RewardInterstitialUnitId"));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The init and config-load events are sent even when the appId turns out to be empty
        // below.
        BaseEvent initEvent = new AnalyticsTracker();
        initEvent.bundle.putString("action", "init");
        GameAnalytics.tracker(initEvent.bundle);
        GameAnalytics.tracker(new ConfigLoadEvent(AppInfo.get()).bundle);

        // A missing appId fails init with 400, but the deeplink report and the initFinished update
        // below still run.
        if (TextUtils.isEmpty(manager.appId)) {
            GameLogger.error("GAD_Info",
                    "Can not get appid, please check if the parameters in the game_stk_config.json file are complete, such as google_app_id.");
            GmManager.initErrorMessage =
                    "Can not get appid, please check if the parameters in the game_stk_config.json file are complete, such as google_app_id.";
            manager.initStatus = 400;
            GmManager.notifyInitState(400);
        } else {
            int adSource = AdConfigHelper.getAdSource();
            GameAnalytics.tracker(new AdSourceEvent(adSource).bundle);
            GameLogger.verbose("GAD_Info", "Init ad source , current use ad source = " + adSource);
            // The same source code selects the SDK: 3 is TopOn, 1 is Hisavana, and any other value
            // falls through to AdMob.
            if (adSource == 3) {
                GameLogger.info("GAD_Info", "Init top on sdk. The appid = " + manager.appId);
                ATSDK.setNetworkLogDebug(manager.debugMode);
                ATSDK.init(CoreUtil.getContext(), manager.appId, manager.appKey);
            } else if (adSource == 1) {
                // Hisavana init is posted to the manager's handler instead of running on this
                // thread.
                manager.handler.post(new HisavanaInitTask(manager));
            } else {
                GameLogger.verbose("GAD_Info", "Prepare to init admob.");
                if (manager.testDeviceIds != null && manager.testDeviceIds.size() > 0) {
                    GameLogger.error("GAD_Info",
                            "Add test device to request ad. Please remember to remove it when going online!");
                    // toBuilder keeps the existing request configuration and replaces only the
                    // test device ids.
                    MobileAds.setRequestConfiguration(MobileAds.getRequestConfiguration().toBuilder()
                            .setTestDeviceIds(manager.testDeviceIds).build());
                }
                long startTime = System.currentTimeMillis();
                MobileAds.initialize(CoreUtil.getContext(), new MobileAdsInitListener(manager, startTime));
            }
            // The offline ad version lookup runs on the background executor for every ad source
            // once an appId exists.
            BackgroundExecutor.executor.execute(new PsVersionTask(manager));
        }

        // Report a deeplink that arrived before the sdk was initialized
        DeepLinkState.sdkState = 10;
        // A linkState of 20 marks a waiting deeplink. It is reset to 10 and the link is cleared
        // after the report, so it is sent once.
        if (DeepLinkState.linkState == 20) {
            GameLogger.verbose("GAD_DLink", "Report deeplink event when init.");
            GameAnalytics.tracker(new DeepLinkEvent(DeepLinkState.deepLink).bundle);
            DeepLinkState.linkState = 10;
            DeepLinkState.deepLink = null;
        }
        ChannelHelper.getChannel(TrackerHelper.getTracker(TrackerChannel.class));

        // TopOn completes config here at once. Other sources complete here only if initFinished
        // was already true before this run; otherwise this run only logs and waits. Without an
        // appId nothing completes, so the 400 above stands.
        if (AdConfigHelper.getAdSource() != 3 && !GmManager.initFinished) {
            GameLogger.info("GAD_Info", "Wait ad source load complete.");
        } else if (!TextUtils.isEmpty(manager.appId)) {
            GmManager.onSdkConfigComplete(manager);
            GameLogger.info("GAD_Info", "Init sdk config complete.");
            manager.initStatus = 200;
            GmManager.notifyInitState(200);
        }
        // This is set on every path that reaches here, including the missing-appId case. The early
        // return in the asset catch skips it.
        GmManager.initFinished = true;
    }
}
