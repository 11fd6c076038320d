/*
 * Public static facade for a game plugin that forwards ad calls to AdHelper and a shared banner
 * view. Most calls wrap their work in a Runnable posted through BackgroundExecutor.post. The
 * readiness checks, getVersion, getTGBannerView, dpToPx and tracker run directly on the caller's
 * thread. One TGBannerView is created lazily by configBanner or loadBanner, reused by later banner
 * calls and set to null by destroyBanner. Test device ids gathered by addTestDevice are handed to
 * AdInitializer when init's posted task runs.
 */
package com.transsion.gamead;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.transsion.game.analytics.GameAnalytics;
import com.transsion.gamead.impl.TGBannerView;
import com.transsion.gamead.proguard.BackgroundExecutor;
import com.transsion.gamead.proguard.GameLogger;
import com.transsion.gamead.proguard.PluginInitEvent;
import com.transsion.gamead.proguard.SdkFlags;

import java.util.ArrayList;

public class UtSupport {

    private static final String TAG = "GAD_Info";
    /**
     * Empty or null ids are skipped, and this same list object goes into the init builder.
     */
    private static final ArrayList<String> testDevices = new ArrayList<>();
    /**
     * Written only inside posted tasks, but read directly on the caller's thread by
     * setBannerVisibility and getTGBannerView.
     */
    private static TGBannerView mTGBannerView;

    public static void addTestDevice(String deviceId) {
        if (!TextUtils.isEmpty(deviceId)) {
            testDevices.add(deviceId);
        }
    }

    /**
     * Unlike destroyBanner, this keeps the view, so a later load reuses it. If no banner exists,
     * nothing happens.
     */
    public static void closeBanner(final Activity activity) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (mTGBannerView != null)
                    mTGBannerView.close(activity);
            }
        });
    }

    public static void configBanner(final Activity activity, final int width, final int height, final int marginStart, final int v, final int h) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {

                // Creating the view here lets settings made before the first loadBanner carry
                // over, since loadBanner reuses an existing view.
                if (mTGBannerView == null)
                    mTGBannerView = AdHelper.newInstanceTGBannerView(activity);

                // Non-positive sizes fall back to MATCH_PARENT width and WRAP_CONTENT height.
                if (width > 0) {
                    mTGBannerView.getConfigLayoutParamsInfo().width = width;
                } else {
                    mTGBannerView.getConfigLayoutParamsInfo().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                if (height > 0) {
                    mTGBannerView.getConfigLayoutParamsInfo().height = height;
                } else {
                    mTGBannerView.getConfigLayoutParamsInfo().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }

                // Zero and negative margins are clamped to 0.
                if (marginStart > 0) {
                    mTGBannerView.getConfigLayoutParamsInfo().setMarginStart(marginStart);
                } else {
                    mTGBannerView.getConfigLayoutParamsInfo().setMarginStart(0);
                }

                int verticalGravity;
                if (v == 1) {
                    verticalGravity = Gravity.TOP;
                } else {
                    verticalGravity = Gravity.BOTTOM;
                }


                int horizontalGravity;
                if (h == 1) {
                    horizontalGravity = Gravity.START;
                } else if (h == 2) {
                    horizontalGravity = Gravity.END;
                } else {
                    horizontalGravity = Gravity.CENTER;
                }

                // The log shows the raw arguments, not the fallback values applied above.
                GameLogger.info("GAD_Banner", "Config banner size, The width =" + width + ",height = " + height + ",margin start =" + marginStart);
                // Example: v=1 and h=2 give TOP | END, and v=0 and h=0 give BOTTOM | CENTER.
                mTGBannerView.getConfigLayoutParamsInfo().gravity = verticalGravity | horizontalGravity;
            }
        });
    }

    public static void destroyAppOpenAd() {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                AdHelper.destroyAppOpenAd();
            }
        });
    }

    public static void destroyBanner(final Activity activity) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                // After destroy the field is cleared, so the next configBanner or loadBanner
                // builds a fresh view.
                if (mTGBannerView != null) {
                    mTGBannerView.destroy(activity);
                    mTGBannerView = null;
                }
            }
        });
    }

    public static void destroyInterstitial() {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                AdHelper.destroyInterstitial();
            }
        });
    }

    public static void destroyReward() {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                AdHelper.destroyReward();
            }
        });
    }

    public static int dpToPx(Activity activity, float dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 50 dp at density 2.75 is 137.5, plus 0.5 gives 138.
        return (int) (dp * density + 0.5f);
    }

    public static TGBannerView getTGBannerView() {
        return mTGBannerView;
    }

    public static String getVersion() {
        return AdHelper.getVersionName();
    }

    public static void init(final Activity activity, final String env, boolean isDebuggable) {
        // Delegates with totalSwitch set to true.
        UtSupport.init(activity, env, isDebuggable, true);
    }

    public static void init(final Activity activity,  final String env, final boolean isDebuggable, final boolean totalSwitch) {
        // This log runs synchronously, before the rest of init is posted.
        Log.d(TAG, "Init game ad sdk from unity, the plugin version =1.1.0.0");
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putString("target","gamead");
                bundle.putString("action", "pluginInitFirst");
                bundle.putString("pluginVersion", "1.1.0.0");
                GameAnalytics.tracker(bundle);
                // The flag is set before AdInitializer.init runs.
                SdkFlags.enabled = true;
                // The builder gets the activity's application rather than the activity itself.
                AdInitializer.init(new AdInitializer.Builder(activity.getApplication())
                        .setEnv(env)
                        .setTestDeviceIds(testDevices)
                        .setDebuggable(isDebuggable)
                        .setTotalSwitch(totalSwitch));
                // pluginInitFirst is sent before init, and this event is sent after
                // AdInitializer.init returns.
                GameAnalytics.tracker(new PluginInitEvent().bundle);

            }
        });
    }

    public static boolean isInterstitialReady() {
        // Not posted, so it can answer before earlier posted load tasks have run.
        return AdHelper.isInterstitialReady();
    }

    public static boolean isOpenAppAdReady() {
        return AdHelper.isOpenAppAdReady();
    }

    public static boolean isRewardReady() {
        return AdHelper.isRewardReady();
    }

    public static void loadAppOpenAd(final Context context, final OnOpenAppLoadListener listener) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                AdHelper.loadAppOpenAd(context, listener);
            }
        });
    }

    public static void loadBanner(final Activity activity,
                                  final GameAdBannerListener listener) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                if (mTGBannerView == null)
                    mTGBannerView = AdHelper.newInstanceTGBannerView(activity);
                // The listener is set on each call, whether the view is new or reused.
                mTGBannerView.setListener(listener);
                mTGBannerView.load(activity);
            }
        });

    }

    public static void loadInterstitial(final Context context,
                                        final GameAdLoadListener loadListener) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                AdHelper.loadInterstitial(context, loadListener);
            }
        });
    }

    public static void loadReward(final Context context,
                                  final GameAdLoadListener loadListener) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                AdHelper.loadReward(context, loadListener);
            }
        });
    }

    public static void openPrivacy(final Activity activity) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                AdHelper.openPrivacy(activity);
            }
        });
    }

    /**
     * The null check runs on the caller's thread before posting, so calls made before a banner
     * exists are dropped; the task checks again, after an earlier destroyBanner. 1 means
     * invisible, 2 means gone and anything else means visible.
     */
    public static void setBannerVisibility(final int visibility) {

        if (mTGBannerView != null) {
            BackgroundExecutor.post(new Runnable() {
                @Override
                public void run() {
                    if (mTGBannerView == null)
                        return;
                    if (visibility == 1)
                        mTGBannerView.setVisibility(View.INVISIBLE);
                    else if (visibility == 2)
                        mTGBannerView.setVisibility(View.GONE);
                    else mTGBannerView.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    public static void showAppOpenAd(final Activity activity, final OnOpenAppShowListener listener) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                AdHelper.showAppOpenAd(activity, listener);
            }
        });
    }

    public static void showInterstitial(final Activity activity,
                                        final GameAdShowListener showListener) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                AdHelper.showInterstitial(activity, showListener);
            }
        });
    }

    public static void showReward(final Activity activity,
                                  final GameAdRewardShowListener rewardShowListener) {
        BackgroundExecutor.post(new Runnable() {
            @Override
            public void run() {
                AdHelper.showReward(activity, rewardShowListener);
            }
        });
    }

    public static void tracker(String category, String action, String label) {
        // Forwarded directly on the caller's thread, not posted.
        GameAnalytics.tracker(category, action, label);
    }


}
