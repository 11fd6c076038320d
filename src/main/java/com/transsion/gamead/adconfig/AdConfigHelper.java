/*
 * Loads the ad configuration: it returns the copy stored in encrypted preferences at once, parses
 * it into static fields that the getters read, and starts a server sync in the background whose
 * response goes to ConfigSyncCallback. fetchAdConfigFromServer lets only one request run at a time
 * through configLoadState, which it sets to LOADING under the class lock and which returns to IDLE
 * only through setLoadState. A retry task, guarded by a lock on the "AdConfig" literal, is posted
 * to the main thread handler and runs the fetch again. The preload checks compare the current
 * connection type against network names listed in the config. preloadHsAppId can start mediation
 * SDK init from the bundled asset file before any config is cached.
 */
package com.transsion.gamead.adconfig;

import android.os.Build;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.hisavana.mediation.config.TAdManager;
import com.transsion.core.CoreUtil;
import com.transsion.core.utils.AppUtil;
import com.transsion.game.analytics.GameAnalytics;
import com.transsion.gamead.AdHelper;
import com.transsion.gamead.Utils;
import com.transsion.gamead.bean.AdConfigRequest;
import com.transsion.gamead.bean.FloatBallConfig;
import com.transsion.gamead.proguard.AnalyticsTracker;
import com.transsion.gamead.proguard.BackgroundExecutor;
import com.transsion.gamead.proguard.CloudCompleteListener;
import com.transsion.gamead.proguard.ConfigListener;
import com.transsion.gamead.proguard.ConfigListenerHolder;
import com.transsion.gamead.proguard.ConfigRegistry;
import com.transsion.gamead.proguard.GameLogger;
import com.transsion.gamead.proguard.NetworkTypeResolver;
import com.transsion.gamecore.GameCoreInitializer;
import com.transsion.gamecore.bean.GcmEncryptResult;
import com.transsion.gamecore.httprequest.HostEnv;
import com.transsion.gamecore.httprequest.RequestApi;
import com.transsion.gamecore.util.DataParse;
import com.transsion.gamecore.util.EncryptSP;
import com.transsion.gamecore.util.GameSDKUtils;
import com.transsion.gamecore.util.SingleThreadPoolUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigHelper {
    /**
     * Holds the one queued retry. schedulePendingRetry creates one only when this is null, and
     * runPendingRetry clears it before posting.
     */
    private static volatile ConfigRetryTask pendingRetryTask;
    /**
     * Either LOAD_STATE_IDLE (0) or LOAD_STATE_LOADING (1); fetchAdConfigFromServer does nothing
     * while it is not IDLE.
     */
    private static volatile int configLoadState;

    /**
     * These defaults hold until a stored config is parsed: source 2, switch 1 (ads on) and load
     * mode 1, which filters preload by network.
     */
    private static int adSourceType = 2;
    private static int adSwitchOpen = 1;
    private static int loadOpenMode = 1; // 2: preload on any network, no banner refresh
    /**
     * Seconds from the "adRefresh" key multiplied by 1000; zero until a config is parsed.
     */
    private static int bannerRefreshMillis;
    private static String adUnitConfig = "";
    /**
     * Network names such as "wifi" or "4G" read from "preloadImage" and "preloadVideo", which gate
     * interstitial and rewarded preload; each parse appends its entries.
     */
    private static final ArrayList<String> preloadImageList = new ArrayList<>();
    private static final ArrayList<String> preloadVideoList = new ArrayList<>();
    /**
     * In-memory copy of the stored config string, filled lazily by getCachedConfig and replaced by
     * saveCachedConfig.
     */
    private static String cachedConfig;
    static int retryCount;
    public static volatile boolean configReady = false;
    public static volatile boolean configSynced = false;
    public static boolean offlineAdEnabled;
    /**
     * Set by preloadHsAppId: false for the release env and true for any other; it is passed to the
     * mediation SDK as its test-device flag.
     */
    private static boolean testDeviceEnv = false;

    static final int LOAD_STATE_IDLE = 0;
    private static final int LOAD_STATE_LOADING = 1;

    static void setLoadState(int state) {
        configLoadState = state;
    }

    static void incrementRetryCount() {
        retryCount++;
    }

    /**
     * Load mode 2 always returns true. Otherwise this returns true as soon as a listed name
     * matches the current connection, and false when the list is empty or nothing matches.
     */
    public static boolean canInterstitialPreload() {
        if (loadOpenMode == 2) {
            return true;
        }

        for (String networkType : preloadImageList) {
            if (isNetworkAllowed(networkType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same rule as canInterstitialPreload but checked against the video list. With the list
     * ["wifi"], a 4G connection gives false and Wi-Fi gives true.
     */
    public static boolean canRewardPreload() {
        if (loadOpenMode == 2) {
            return true;
        }

        for (String networkType : preloadVideoList) {
            if (isNetworkAllowed(networkType)) {
                return true;
            }
        }
        return false;
    }

    public static void runPendingRetry() {
        // Both retry methods lock the same string literal, so their check and update of
        // pendingRetryTask cannot interleave.
        synchronized ("AdConfig") {
            ConfigRetryTask retryTask = pendingRetryTask;
            if (retryTask != null) {
                // Cleared before posting so that a later schedulePendingRetry can queue a new
                // task.
                pendingRetryTask = null;
                GameCoreInitializer.get().mainThreadHandler.post(new RetryFetchRunnable(retryTask));
            }
        }
    }

    static void schedulePendingRetry() {
        synchronized ("AdConfig") {
            // Only the first call queues a task; further calls do nothing until runPendingRetry
            // clears the field.
            if (pendingRetryTask == null) {
                pendingRetryTask = new ConfigRetryTask();
                GameCoreInitializer.get().mainThreadHandler.post(new RetryFetchRunnable(pendingRetryTask));
            }
        }
    }

    static boolean isLoadInProgress() {
        return configLoadState != LOAD_STATE_IDLE;
    }

    private static synchronized String getCachedConfig() {
        // A null or empty cache triggers a read of key "sp.key.adconfig" from encrypted
        // preferences; if that key is also absent, the result stays null.
        if (TextUtils.isEmpty(cachedConfig)) {
            cachedConfig = EncryptSP.getString("sp.key.adconfig", null);
        }
        return cachedConfig;
    }

    /**
     * Sends the stored float-ball config to waiting listeners, then reads the stored ad config
     * (which also starts a server fetch) and copies its fields into the static settings. It throws
     * IllegalStateException if the calling thread already holds the class lock.
     */
    public static void getAdConfig(final AnalyticsTracker tracker) {
        if (Thread.holdsLock(AdConfigHelper.class)) {
            throw new IllegalStateException("即将进入堆栈溢出啦");
        }

        final FloatBallConfig floatBallConfig = readFloatBallConfig();
        final ConfigListenerHolder holder = ConfigRegistry.listenerHolder;
        // Fixed at 100, so the runnable always takes the first branch. Type 1 listeners get the
        // update and are removed after one call, type 5 listeners get it and stay registered, and
        // the branch for types 4 and 5 is not reached from here.
        final int eventType = 100;
        synchronized (holder) {
            BackgroundExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    if (holder.listeners != null) {
                        // Removals are collected and applied after the loop so the list is not
                        // changed while it is being iterated.
                        ArrayList<ConfigListener> removal = new ArrayList<>();
                        for (ConfigListener listener : holder.listeners) {
                            if (eventType == 100) {
                                if (listener.eventType == 1) {
                                    listener.onUpdate(floatBallConfig);
                                    removal.add(listener);
                                } else if (listener.eventType == 5) {
                                    listener.onUpdate(floatBallConfig);
                                }
                            } else if (listener.eventType == 4 || listener.eventType == 5) {
                                listener.onUpdate(floatBallConfig);
                                removal.add(listener);
                            }
                        }
                        if (!removal.isEmpty()) {
                            holder.listeners.removeAll(removal);
                        }
                    }
                }
            });
        }

        // Returns the stored config right away; the result of the server fetch it starts does not
        // affect this parse.
        String cachedConfig = loadAndFetchConfig(tracker);
        if (!TextUtils.isEmpty(cachedConfig)) {
            try {
                JSONObject object = new JSONObject(cachedConfig);
                GameLogger.info("GAD_Process", "Parse ad config data = " + cachedConfig);

                // getInt and getString throw on a missing key. A config without sourceType,
                // adSource, outOpen, loadOpen or adRefresh therefore stops parsing at that key,
                // and the fields already assigned keep their new values.
                adSourceType = object.getInt("sourceType");
                GameLogger.info("GAD_Info", "Update source type is " + adSourceType);
                adUnitConfig = object.getString("adSource");

                adSwitchOpen = object.getInt("outOpen");
                loadOpenMode = object.getInt("loadOpen");
                // For example, "adRefresh": 30 gives 30000 ms.
                bannerRefreshMillis = object.getInt("adRefresh") * 1000;
                // This array is optional; when it is missing, the list stays as it was.
                JSONArray preloadImage = object.optJSONArray("preloadImage");
                int index = 0;
                if (preloadImage != null) {
                    while (index < preloadImage.length()) {
                        preloadImageList.add(preloadImage.getString(index));
                        index++;
                    }
                }

                JSONArray preloadVideo = object.optJSONArray("preloadVideo");
                if (preloadVideo != null) {
                    for (int i = 0; i < preloadVideo.length(); i++) {
                        preloadVideoList.add(preloadVideo.getString(i));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                GameLogger.error("GAD_Info", "Parse ad config error. The error message = " + e.getMessage());
            }
        } else {
            GameLogger.info("GAD_Info", "Load config in local.");
        }
    }

    public static int getAdSource() {
        return adSourceType;
    }

    public static String getAdSourceName() {
        // Codes 1, 2 and 3 map to fixed network names; any other value, such as 0, returns "not
        // init".
        if (getAdSource() == 2) {
            return "admob";
        } else if (getAdSource() == 3) {
            return "topon";
        } else if (getAdSource() == 1) {
            return "hisavana";
        }
        return "not init";
    }

    public static boolean getAdSwitch() {
        return adSwitchOpen == 1;
    }

    public static String getAdUnitConfig() {
        return adUnitConfig;
    }

    public static int getBannerRefreshTime() {
        // Load mode 2 turns banner refresh off by reporting 0, whatever adRefresh value was
        // parsed.
        if (loadOpenMode == 2) {
            return 0;
        }
        return bannerRefreshMillis;
    }

    public static FloatBallConfig readFloatBallConfig() {
        // Returns null when no float-ball config is stored; a stored value that is not valid JSON
        // makes Gson throw.
        String json = EncryptSP.getString("sp.key.float_ball_config", null);
        if (json == null)
            return null;

        return new Gson().fromJson(json, FloatBallConfig.class);
    }

    /**
     * Builds a device and app request off the calling thread, encrypts it and sends it;
     * ConfigSyncCallback handles the server response.
     */
    static synchronized void fetchAdConfigFromServer(final AnalyticsTracker tracker) {
        // The state becomes LOADING at this check, under the class lock, so one fetch runs at once.
        if (configLoadState == LOAD_STATE_IDLE) {
            setLoadState(LOAD_STATE_LOADING);
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    GameCoreInitializer gcmCore = GameCoreInitializer.get();
                    AdConfigRequest request = new AdConfigRequest();
                    request.app_key = gcmCore.appKey;
                    request.model = Build.MODEL;
                    request.brand = Build.BRAND;
                    request.app_ver = "" + AppUtil.getVersionName();
                    request.app_pkg = AppUtil.getPkgName();
                    request.android_ver = "" + Build.VERSION.SDK_INT;
                    // The mobile country code from the resource configuration, which is 0 when it
                    // is not set.
                    request.mcc = "" + gcmCore.application.getResources().getConfiguration().mcc;
                    request.lang = Locale.getDefault().getLanguage();
                    request.version_name = AdHelper.VERSION_NAME;
                    request.country_code = Locale.getDefault().getCountry();
                    AdvertisingIdClient.Info idInfo = null;

                    String gaid = "";
                    // The advertising ID lookup blocks and must not run on the main thread. Any
                    // exception leaves the empty string.
                    try {
                        idInfo = AdvertisingIdClient.getAdvertisingIdInfo(CoreUtil.getContext());
                        gaid = idInfo.getId();
                    } catch (Exception e) {
                    }

                    String aaid = "";
                    try {
                        idInfo = AdvertisingIdClient.getAdvertisingIdInfo(CoreUtil.getContext());
                        aaid = idInfo.getId();
                    } catch (Exception e) {
                    }

                    // The request carries the result of the second lookup; the first lookup only
                    // decides which log line is written.
                    request.gaid = aaid;

                    if (!TextUtils.isEmpty(gaid)) {
                        GameLogger.info("GAD_Info", "Get the device gaid = " + gaid);
                    } else {
                        GameLogger.warn("GAD_Info", "Can not get the device gaid");
                    }

                    GameLogger.debug("GAD_SECRET", "Request info = " + new Gson().toJson(request));
                    GcmEncryptResult gcmEncryptResult = DataParse.requestFormat(request);
                    // A failed encryption puts the state back to IDLE so a later call can fetch
                    // again; without this step, no further fetch could start.
                    if (gcmEncryptResult == null) {
                        setLoadState(LOAD_STATE_IDLE);
                        return;
                    }

                    if (tracker != null) {
                        // The analytics "start" event is sent only when a tracker was given.
                        GameAnalytics.tracker(tracker.event("start", "").data);
                    }

                    GameLogger.info("GAD_Process", "Request sync service config. The base url = " + HostEnv.getHost());
                    // The state stays LOADING after this call; it goes back to IDLE only through
                    // setLoadState.
                    RequestApi.syncAdConfig(gcmEncryptResult.requestFormat, new ConfigSyncCallback(this));
                }
            };
            // Runs on the shared background executor, so this synchronized method returns at once
            // and releases the class lock.
            BackgroundExecutor.executor.execute(runnable);
        }
    }

    /**
     * Maps the current connection to one config name: Wi-Fi and Ethernet both count as "wifi". The
     * names are case-sensitive, so "5g" never matches. Any mismatch, including no connection, logs
     * a warning and returns false.
     */
    static boolean isNetworkAllowed(String networkType) {
        Utils.NetworkType type = NetworkTypeResolver.resolve(CoreUtil.getContext());

        if (type == Utils.NetworkType.NETWORK_WIFI || type == Utils.NetworkType.NETWORK_ETHERNET) {
            if (networkType.equals("wifi")) {
                return true;
            }
        }

        if (type == Utils.NetworkType.NETWORK_5G) {
            if (networkType.equals("5G")) {
                return true;
            }
        }

        if (type == Utils.NetworkType.NETWORK_4G) {
            if (networkType.equals("4G")) {
                return true;
            }
        }

        if (type == Utils.NetworkType.NETWORK_3G) {
            if (networkType.equals("3G")) {
                return true;
            }
        }

        if (type == Utils.NetworkType.NETWORK_2G) {
            if (networkType.equals("2G")) {
                return true;
            }
        }

        GameLogger.warn("GAD_Process", "Poor network connectivity");
        return false;
    }

    static void preloadHsAppId() {
        String appId = "";
        // Skipped when "preload_hs" holds any value other than -1, or when a config is already
        // cached.
        if (EncryptSP.getInt("preload_hs", -1) != -1 || !TextUtils.isEmpty(getCachedConfig())) {
            return;
        }
        InputStream inputStream = null;
        try {
            inputStream = CoreUtil.getContext().getAssets().open("game_sdk_config.json");
            // available() sizes the buffer to the asset length and one read fills it; the bytes
            // are decoded with the platform default charset.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            String result = new String(buffer);
            String env = GameCoreInitializer.get().env;
            if (TextUtils.isEmpty(env)) {
                env = "release";
            }

            // An empty env counts as release. Release reads the "online" section of the JSON, and
            // any other env reads the section with its own name, so env "test" reads object.test.
            if ("release".equals(env)) {
                env = "online";
                testDeviceEnv = false;
            } else {
                testDeviceEnv = true;
            }

            JSONObject object = new JSONObject(result);
            JSONObject childObj = object.getJSONObject(env);
            // A missing HS_app_id gives "". Any exception, such as a missing asset, bad JSON or a
            // missing section, also leaves appId empty.
            appId = childObj.optString("HS_app_id", "");
        } catch (Exception e) {
            GameLogger.error("GAD_Info", "The game_sdk_config.json file cannot be found in \\src\\main\\assets in the Android project");
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        if (!TextUtils.isEmpty(appId)) {
            GameLogger.info("GAD_Info", "Preload hs while get ad config.");

            final long start = System.currentTimeMillis();
            // Mediation init takes the app ID from the asset, the test-device flag from the env
            // and the core's debuggable flag; the start time is passed to the completion listener.
            TAdManager.init(GameCoreInitializer.get().application, new TAdManager.AdConfigBuilder().setAppId(appId).testDevice(testDeviceEnv).setDebug(GameCoreInitializer.get().debuggable).setCloudCompleteListener(new CloudCompleteListener(start)).build());
        } else {
            GameLogger.error("GAD_Info", "Can not get hs app id, please check.");
        }
    }

    private static synchronized String loadAndFetchConfig(final AnalyticsTracker tracker) {
        String config = getCachedConfig();
        // The fetch is queued on a single-thread pool. Because fetchAdConfigFromServer is also
        // synchronized on the class, it waits until this method releases the lock.
        SingleThreadPoolUtil.execute(new Runnable() {
            @Override
            public void run() {
                AdConfigHelper.fetchAdConfigFromServer(tracker);
            }
        });
        GameSDKUtils.LOG.i("Get adconfig from storage is " + config);
        return config;
    }

    static void saveCachedConfig(String config) {
        // Throws IllegalStateException if the caller already holds the class lock.
        if (Thread.holdsLock(AdConfigHelper.class)) {
            throw new IllegalStateException("即将进入堆栈溢出啦");
        }

        synchronized (AdConfigHelper.class) {
            // Both writes happen under the class lock, so getCachedConfig cannot run between the
            // storage update and the memory update.
            EncryptSP.putString("sp.key.adconfig", config);
            cachedConfig = config;
        }
    }

    /**
     * Posted to the main thread handler. run does not read the task it holds; it always starts a
     * fetch with a fresh tracker.
     */
    static class RetryFetchRunnable implements Runnable {

        final ConfigRetryTask retryTask;

        RetryFetchRunnable(ConfigRetryTask task) {
            this.retryTask = task;
        }

        @Override
        public void run() {
            // Does nothing while a fetch is in progress, because fetchAdConfigFromServer checks
            // the load state first.
            AdConfigHelper.fetchAdConfigFromServer(new AnalyticsTracker());
        }
    }
}
