/*
 * Plays the game's side of the SDK under Robolectric, calling UtSupport in the order a game would.
 * It builds one activity and starts the SDK. It then calls frames, which idles the main looper so
 * that work the SDK posts there runs while the test waits. One proxy type stands in for every
 * listener the game passes, and it prints each callback. After loading and showing every format,
 * closing the banner, tracking an event and opening the privacy page, the test starts the SDK
 * again, then once more with "staging".
 */
package com.example.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.transsion.gamead.GameAdBannerListener;
import com.transsion.gamead.GameAdRewardShowListener;
import com.transsion.gamead.OnOpenAppLoadListener;
import com.transsion.gamead.OnOpenAppShowListener;
import com.transsion.gamead.UtSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * The game's part, as its C# calls UtSupport, under Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Joins the show and load listener interfaces so that one proxy object can be passed to every
     * load and show call, including the reward show and the banner load.
     */
    interface Listener extends GameAdRewardShowListener, OnOpenAppShowListener, OnOpenAppLoadListener,
            GameAdBannerListener {
    }

    /**
     * Prints what the SDK tells the game's AndroidJavaProxy.
     */
    static Listener listener(final String ad) {
        // Every proxy method goes to invoke, which prints the ad name, the method name and any
        // arguments, then returns null. All the listener methods are void, so null is all that is
        // ever returned.
        return (Listener) Proxy.newProxyInstance(Listener.class.getClassLoader(), new Class<?>[]{Listener.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        System.out.println("GAME: " + ad + " " + method.getName() + (args == null ? "" : Arrays.toString(args)));
                        return null;
                    }
                });
    }

    /**
     * Idles the main looper about every 10 ms until millis of wall-clock time have passed, so
     * callbacks posted from background threads run during the wait. For 500 ms that is at most
     * about fifty idle passes.
     */
    static void frames(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void play() throws Exception {
        // Robolectric prints android.util.Log output to this stream, so SDK log lines appear
        // between the GAME lines.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UtSupport.addTestDevice("example-device");
        UtSupport.init(activity, "release", true);
        // Gives the background init tasks three seconds to finish and post their results before
        // any load starts.
        frames(3000);
        Listener interstitial = listener("interstitial");
        Listener reward = listener("reward");
        Listener appOpen = listener("app open");
        UtSupport.loadInterstitial(activity, interstitial);
        UtSupport.loadReward(activity, reward);
        UtSupport.loadAppOpenAd(activity, appOpen);
        // Sizes the banner at 320 by 50 dp, converted to pixels for this activity's display.
        UtSupport.configBanner(activity, UtSupport.dpToPx(activity, 320), UtSupport.dpToPx(activity, 50), 0, 2, 0);
        UtSupport.loadBanner(activity, listener("banner"));
        frames(500);
        System.out.println("GAME: ready " + UtSupport.isInterstitialReady() + ", banner "
                + UtSupport.getTGBannerView().getHeight() + " px high, sdk " + UtSupport.getVersion());
        UtSupport.showInterstitial(activity, interstitial);
        UtSupport.showReward(activity, reward);
        UtSupport.showAppOpenAd(activity, appOpen);
        UtSupport.setBannerVisibility(2);
        UtSupport.destroyBanner(activity);
        UtSupport.tracker("level", "finish", "1");
        UtSupport.openPrivacy(activity);
        frames(500);
        // openPrivacy starts an ACTION_VIEW activity, which Robolectric records instead of
        // launching. This prints that intent, or null if nothing was started.
        System.out.println("GAME: opened " + shadowOf(activity).getNextStartedActivity());

        System.out.println("GAME: next start");
        UtSupport.init(activity, "release", true);
        frames(1000);
        UtSupport.loadReward(activity, reward);
        frames(500);
        System.out.println("GAME: a start with no \"staging\" section in its config");
        UtSupport.init(activity, "staging", true);
        frames(500);
    }
}
