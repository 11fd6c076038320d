/*
 * Robolectric tests that drive each ad format through UtSupport and check the callback order that
 * the base class's proxy listener records. Each test picks an ad source through the stored config
 * (sourceType 1 is Hisavana, 3 is TopOn, and 2 is the default that resetSdk leaves), calls init,
 * then loads and shows while await blocks for a total event count. Failures are forced by
 * switching ads off or by clearing a unit id, which StubAd fails with NO_FILL.
 */
package com.transsion.gamead;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.ATSDK;
import com.hisavana.mediation.config.TAdManager;
import com.transsion.gamead.impl.TGBannerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

public class AdsTest extends SdkTestBase {

    @Test
    public void interstitialShowsOnceAndIsDropped() throws Exception {
        // No config is stored, so the source comes from resetSdk's defaults; true turns the total
        // switch on.
        init("test", true);
        UtSupport.loadInterstitial(activity, listener);
        // await counts all events so far, so 1 means onAdLoaded has arrived.
        await(1);
        assertTrue(UtSupport.isInterstitialReady());
        UtSupport.showInterstitial(activity, listener);
        // Three events in total: the load, then onShow and onClose from the show.
        await(3);
        assertEquals(asList("onAdLoaded", "onShow", "onClose"), events);
        // A shown interstitial is not ready again until another load.
        assertFalse(UtSupport.isInterstitialReady());
    }

    @Test
    public void rewardedAdOnTopOnWithTheCloudUnitIdEarnsTheReward() throws Exception {
        // adSource is JSON carried inside a JSON string, so its quotes are escaped once for Java
        // and once for the stored JSON; it sets TopOn_RewardUnitId to cloud for the channel named
        // example.
        storeConfig(3, 1, 1, "{\\\"channel\\\":[{\\\"name\\\":\\\"example\\\",\\\"TopOn_RewardUnitId\\\":\\\"cloud\\\"}]}");
        init("test", true);
        // The reward unit id is the cloud value for this channel, not the one from the local
        // config.
        assertEquals(asList("topon-test", "cloud"), asList(ATSDK.appId, GmManager.current.rewardUnitId));
        UtSupport.loadReward(activity, listener);
        await(1);
        UtSupport.showReward(activity, listener);
        // Four events: the reward callback comes between onShow and onClose.
        await(4);
        assertEquals(asList("onAdLoaded", "onShow", "onUserEarnedReward", "onClose"), events);
    }

    @Test
    public void appOpenAdOnHisavanaShowsAndDestroyDropsIt() throws Exception {
        storeConfig(1, 1, 1, "");
        init("test", true);
        assertEquals("hs-test", TAdManager.config.appId);
        // Two rounds; the second destroys the loaded ad before showing it.
        for (int i = 0; i < 2; i++) {
            UtSupport.loadAppOpenAd(activity, listener);
            // Counts are cumulative: round 0 waits for 1 event, and round 1 waits for 4, the 3
            // from round 0 plus the new load.
            await(1 + 3 * i);
            assertTrue(UtSupport.isOpenAppAdReady());
            if (i == 1) {
                // Destroying drops the ad even though isOpenAppAdReady was true just before.
                UtSupport.destroyAppOpenAd();
            }
            UtSupport.showAppOpenAd(activity, listener);
            // Round 0 waits for 3 events (onShow and onClose), and round 1 waits for 5 (one
            // onShowFailed).
            await(3 + 2 * i);
        }
        // onShowFailed gets a code and a message, so the proxy records it with the code.
        assertEquals(asList("onAdLoaded", "onShow", "onClose", "onAdLoaded", "onShowFailed " + AdHelper.ERROR_NO_AD), events);
    }

    @Test
    public void loadsTellTheListenerWhyTheyCannotRun() throws Exception {
        // Before any init, a load fails at once with ERROR_NOT_INITIALIZED.
        UtSupport.loadInterstitial(activity, listener);
        storeConfig(3, 1, 1, "");
        // false turns the total switch off, so the reward load fails with ERROR_SWITCH_OFF.
        init("test", false);
        UtSupport.loadReward(activity, listener);
        await(2);
        // Re-init with the switch on: the interstitial load now reaches the ad network and fails
        // with NO_FILL, the code StubAd gives for an empty unit id.
        init("test", true);
        UtSupport.loadInterstitial(activity, listener);
        await(3);
        // Clears the static state so that the next stored config is read fresh.
        resetSdk();
        // outOpen 0 turns the ad switch off, which makes the app open load fail with
        // ERROR_SWITCH_OFF.
        storeConfig(2, 0, 1, "");
        init("test", true);
        UtSupport.loadAppOpenAd(activity, listener);
        await(4);
        assertEquals(asList("onAdFailedToLoad " + AdHelper.ERROR_NOT_INITIALIZED, "onAdFailedToLoad " + AdHelper.ERROR_SWITCH_OFF,
                "onAdFailedToLoad " + adnetwork.StubAd.NO_FILL, "onAdFailedToLoad " + AdHelper.ERROR_SWITCH_OFF), events);
    }

    @Test
    public void privacyVersionDpAndTracker() throws Exception {
        // Tracking already works before init: the event reaches the log under the GameAnalytics
        // tag.
        UtSupport.tracker("level", "finish", "3");
        assertTrue(ShadowLog.getLogsForTag("GameAnalytics").toString().contains("action=finish"));
        init("release", true);
        UtSupport.openPrivacy(activity);
        // Runs whatever openPrivacy queued on the main looper before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(asList(Intent.ACTION_VIEW, "https://example.com/privacy"), asList(intent.getAction(), intent.getDataString()));
        assertEquals("6.0.0.0", UtSupport.getVersion());
        activity.getResources().getDisplayMetrics().density = 2.75f;
        // 10 dp at density 2.75 is 27.5 px, and the result is 28, so dpToPx rounds rather than
        // truncates.
        assertEquals(28, UtSupport.dpToPx(activity, 10));
    }

    @Test
    public void configuredBannerAppearsRefreshesHidesClosesAndIsDestroyed() throws Exception {
        storeConfig(2, 1, 1, "");
        init("test", true);
        // Width 300, height 100 and margin 12; the last two arguments end up as the TOP|END
        // gravity checked below.
        UtSupport.configBanner(activity, 300, 100, 12, 1, 2);
        UtSupport.loadBanner(activity, listener);
        await(1);
        TGBannerView banner = UtSupport.getTGBannerView();
        // The banner is added to the activity's content frame.
        assertSame(activity.findViewById(android.R.id.content), banner.getParent());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // A childCount of 1 means the network's banner view sits inside the TGBannerView.
        assertEquals(asList(300, 100, 12, Gravity.TOP | Gravity.END, 1),
                asList(params.width, params.height, params.getMarginStart(), params.gravity, banner.getChildCount()));
        // adRefresh 30 from storeConfig means a reload every 30 s, so idling for 30 s produces the
        // second onAdLoaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(asList("onAdLoaded", "onAdLoaded"), events);
        int[] visibilities = {View.INVISIBLE, View.GONE, View.VISIBLE};
        for (int i = 0; i < 3; i++) {
            // Values 1, 2 and 3 map to INVISIBLE, GONE and VISIBLE.
            UtSupport.setBannerVisibility(i + 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(visibilities[i], banner.getVisibility());
        }
        // Closing detaches the banner, but the same view object is still returned afterwards.
        UtSupport.closeBanner(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(banner.getParent());
        assertSame(banner, UtSupport.getTGBannerView());
        UtSupport.destroyBanner(activity);
        // Setting visibility after destroy must not throw.
        UtSupport.setBannerVisibility(1);
        // An empty unit id makes the next load fail with NO_FILL, the third event.
        GmManager.current.bannerUnitId = "";
        UtSupport.loadBanner(activity, listener);
        await(3);
        assertEquals("onAdFailedToLoad " + adnetwork.StubAd.NO_FILL, events.get(2));
    }
}
