/*
 * Base of the SDK tests. Before each test it builds a fresh activity and resets the SDK's static
 * fields to known defaults by reflection. It also offers helpers to store a config, init and wait.
 * Callbacks from every listener interface go through one dynamic proxy into the events list, and
 * await and waitFor poll that list, or any condition, while idling the main looper. network sets
 * the active network that NetworkTypeResolver then reads.
 */
package com.transsion.gamead;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.hisavana.mediation.config.TAdManager;
import com.transsion.core.CoreUtil;
import com.transsion.gamead.adconfig.AdConfigHelper;
import com.transsion.gamead.proguard.NetWorkStateManager;
import com.transsion.gamecore.util.EncryptSP;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Robolectric keeps static fields between tests: the SDK's are reset here.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected Activity activity;
    /**
     * One string per callback in arrival order; await compares its size against cumulative counts.
     */
    protected final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * Every method of the four listener interfaces lands here. A two-argument call gets its first
     * argument appended, so a call with 3 and a message records onAdFailedToLoad 3, while calls
     * with no argument or one argument record just the name.
     */
    protected final Listeners listener = (Listeners) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{Listeners.class}, new InvocationHandler() {
                @Override
                public Object invoke(Object proxy, Method method, Object[] args) {
                    events.add(method.getName() + (args != null && args.length == 2 ? " " + args[0] : ""));
                    // Returning null suits only void methods; a method returning a primitive would
                    // throw NullPointerException when the proxy result is unboxed.
                    return null;
                }
            });

    protected interface Listeners extends GameAdRewardShowListener, OnOpenAppShowListener, OnOpenAppLoadListener,
            GameAdBannerListener {
    }

    @Before
    public void resetSdk() throws Exception {
        // A fresh, set-up activity for each test, also when a test calls resetSdk again partway
        // through.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GmManager.initFinished = false;
        ATSDK.appId = null;
        TAdManager.config = null;
        // Triples of class, field name and value, applied in order below; a field name that no
        // longer exists makes every test fail here with NoSuchFieldException.
        Object[] defaults = {AdConfigHelper.class, "adSourceType", 2,
                AdConfigHelper.class, "adSwitchOpen", 1, AdConfigHelper.class, "loadOpenMode", 1,
                AdConfigHelper.class, "bannerRefreshMillis", 0, AdConfigHelper.class, "cachedConfig", null,
                AdConfigHelper.class, "adUnitConfig", "", AdConfigHelper.class, "retryCount", 0,
                AdConfigHelper.class, "pendingRetryTask", null, AdConfigHelper.class, "configSynced", false};
        for (int i = 0; i < defaults.length; i += 3) {
            Field field = ((Class<?>) defaults[i]).getDeclaredField((String) defaults[i + 1]);
            field.setAccessible(true);
            field.set(null, defaults[i + 2]);
        }
        // Only the receiver is cleared; the static manager and its last network type carry over to
        // the next test.
        Field monitor = AdInitializer.class.getDeclaredField("netWorkStateManager");
        monitor.setAccessible(true);
        ((NetWorkStateManager) monitor.get(null)).receiver = null;
        // The preload lists are emptied in place rather than replaced.
        for (String list : new String[]{"preloadImageList", "preloadVideoList"}) {
            Field field = AdConfigHelper.class.getDeclaredField(list);
            field.setAccessible(true);
            ((Collection<?>) field.get(null)).clear();
        }
    }

    /**
     * Stores the config JSON that the next init reads; storeConfig(3, 1, 1, "") writes
     * {"sourceType":3,"adSource":"","outOpen":1,"loadOpen":1,"adRefresh":30,"preloadImage":["wifi"],"preloadVideo":["4G"]}.
     * adSource goes between quotes unescaped, so any JSON passed in must already have its quotes
     * escaped.
     */
    protected static void storeConfig(int sourceType, int outOpen, int loadOpen, String adSource) {
        CoreUtil.init(RuntimeEnvironment.getApplication());
        EncryptSP.putString("sp.key.adconfig", "{\"sourceType\":" + sourceType + ",\"adSource\":\"" + adSource
                + "\",\"outOpen\":" + outOpen + ",\"loadOpen\":" + loadOpen + ",\"adRefresh\":30,"
                + "\"preloadImage\":[\"wifi\"],\"preloadVideo\":[\"4G\"]}");
    }

    protected void init(String env, boolean totalSwitch) throws Exception {
        // Cleared first, so the wait below sees the new manager and not the one left by an earlier
        // init.
        GmManager.current = null;
        UtSupport.init(activity, env, true, totalSwitch);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A nonzero initStatus means init finished either way, with 200 or 400.
                return GmManager.current != null && GmManager.current.initStatus != 0;
            }
        });
    }

    /**
     * count is a total since the test began, not a number of new events.
     */
    protected void await(final int count) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return events.size() >= count;
            }
        });
    }

    protected static void waitFor(Callable<Boolean> done) throws Exception {
        // The test fails if the condition has not held within 10 s.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs what is queued on the main looper, and the short sleep gives the background
            // executor time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // One more idle runs anything posted in the same pass that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A type below 0 leaves no active network, which NetworkTypeResolver reads as NETWORK_NO. Any
     * other type gives a connected network of that type and subtype, so TYPE_MOBILE with
     * NETWORK_TYPE_LTE resolves to NETWORK_4G.
     */
    protected static void network(int type, int subtype) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }
}
