/*
 * Checks that init ends with status 200 or 400 and takes the app id, unit ids and app key from the
 * local config for the environment and the manifest channel.
 */
package com.transsion.gamead;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.ads.MobileAds;
import com.transsion.gamead.proguard.BackgroundExecutor;
import com.transsion.gamecore.GameCoreInitializer;

import org.junit.Test;

import java.util.Collections;

public class InitTest extends SdkTestBase {

    @Test
    public void initEndsReadyWithTheChannelsUnitIdsOrAhas() throws Exception {
        // Added before init so that it reaches the Mobile Ads request configuration.
        UtSupport.addTestDevice("device-1");
        init("release", true);
        assertEquals(200, GmManager.current.initStatus);
        assertEquals("ca-app-pub-online", GmManager.current.appId);
        assertEquals("example-banner", GmManager.current.bannerUnitId);
        assertEquals("example_key", GameCoreInitializer.get().appKey);
        assertEquals(Collections.singletonList("device-1"), MobileAds.getRequestConfiguration().getTestDeviceIds());

        // Switches the manifest channel metadata to other; after the re-init, the banner unit id
        // is aha-banner rather than example-banner.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("channel", "other");
        init("release", true);
        assertEquals(asList(200, "aha-banner"), asList(GmManager.current.initStatus, GmManager.current.bannerUnitId));
    }

    @Test
    public void aMissingSectionOrAppIdEndsIn400() throws Exception {
        // An environment without its own section still ends init, with status 400 rather than no
        // status.
        init("staging", true);
        assertEquals(400, GmManager.current.initStatus);
        assertTrue(GmManager.initErrorMessage.contains("game_sdk_config.json"));
        // A stored config is present, so the failure below comes only from the noappid environment
        // lacking an app id.
        storeConfig(3, 1, 1, "");
        init("noappid", true);
        // A no-op is submitted and its Future blocked on, which waits until everything queued
        // earlier on the single background thread has run.
        BackgroundExecutor.executor.submit(new Thread()).get();
        assertEquals(400, GmManager.current.initStatus);
        assertTrue(GmManager.initErrorMessage.contains("Can not get appid"));
    }
}
