/*
 * Tests the remote config sync against a local HTTP server. serve writes one app key's config to a
 * temp file, starts ConfigServer on a free port and points the gamecore.host property at it. The
 * tests check that a synced config is stored and used from the next init on, and that a failed
 * sync keeps the stored config and is retried when the network returns. They also check how
 * preloading follows loadOpen and the network type.
 */
package com.transsion.gamead.adconfig;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.hisavana.mediation.config.TAdManager;
import com.sun.net.httpserver.HttpServer;
import com.transsion.gamead.SdkTestBase;
import com.transsion.gamecore.util.EncryptSP;

import configserver.ConfigServer;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

public class AdConfigTest extends SdkTestBase {
    private HttpServer server;

    private void serve(String appKey, String config) throws Exception {
        File file = File.createTempFile("configs", ".json");
        // The file maps a single app key to its config; serving other_key makes the test
        // environment's fetch fail, as the second test relies on.
        Files.write(file.toPath(), ("{\"" + appKey + "\":" + config + "}").getBytes("UTF-8"));
        // Port 0 takes any free port, which is read back on the next line.
        server = ConfigServer.start(0, file.getPath());
        System.setProperty("gamecore.host", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    private static void waitForSync() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AdConfigHelper.configSynced;
            }
        });
    }

    @Test
    public void aFirstSyncIsStoredPreloadsHisavanaAndIsUsedAtTheNextStart() throws Exception {
        // outOpen 0 and adRefresh 15 show up only after the next init.
        serve("test_key", "{\"sourceType\":1,\"adSource\":\"\",\"outOpen\":0,\"loadOpen\":1,\"adRefresh\":15}");
        init("test", true);
        waitForSync();
        // Right after the first sync, the source is still admob, the reset default, but Hisavana
        // is already set up with hs-test.
        assertEquals(asList("admob", "hs-test"), asList(AdConfigHelper.getAdSourceName(), TAdManager.config.appId));
        init("test", true);
        // The second init reads the stored synced config: sourceType 1 is hisavana, outOpen 0
        // turns the switch off, and adRefresh 15 s becomes 15000 ms.
        assertEquals("hisavana", AdConfigHelper.getAdSourceName());
        assertEquals(asList(false, 15000), asList(AdConfigHelper.getAdSwitch(), AdConfigHelper.getBannerRefreshTime()));
    }

    @Test
    public void aFailedSyncIsRetriedOnceThenAgainWhenTheNetworkComesBack() throws Exception {
        storeConfig(2, 1, 1, "");
        // Kept to show that the failed sync leaves the stored config untouched.
        String stored = EncryptSP.getString("sp.key.adconfig", null);
        serve("other_key", "{}");
        // No network before init, so the type recorded before the broadcast is NETWORK_NO, the
        // only previous type for which NetworkChangeReceiver retries.
        network(-1, 0);
        init("test", true);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until retryCount is 2 and no load is running, so the retries are over
                // before the check.
                return AdConfigHelper.retryCount == 2 && !AdConfigHelper.isLoadInProgress();
            }
        });
        assertEquals(stored, EncryptSP.getString("sp.key.adconfig", null));

        server.stop(0);
        serve("test_key", "{\"sourceType\":1}");
        // The connectivity broadcast makes NetworkChangeReceiver see NETWORK_NO followed by WIFI
        // and run the pending retry against the new server.
        network(ConnectivityManager.TYPE_WIFI, 0);
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForSync();
        // The served JSON is stored exactly as served.
        assertEquals("{\"sourceType\":1}", EncryptSP.getString("sp.key.adconfig", null));
    }

    @Test
    public void preloadFollowsTheLoadModeAndTheNetwork() throws Exception {
        storeConfig(2, 1, 1, "");
        init("test", true);
        // The network is set after init with no broadcast, yet the results change, so these checks
        // read the current network on each call.
        network(ConnectivityManager.TYPE_WIFI, 0);
        // With loadOpen 1, interstitial preload follows preloadImage [wifi] and reward preload
        // follows preloadVideo [4G].
        assertEquals(asList(true, false), asList(AdConfigHelper.canInterstitialPreload(), AdConfigHelper.canRewardPreload()));
        network(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE);
        assertEquals(asList(false, true), asList(AdConfigHelper.canInterstitialPreload(), AdConfigHelper.canRewardPreload()));

        resetSdk();
        // loadOpen 2 allows both preloads whatever the network, even with none.
        storeConfig(2, 1, 2, "");
        init("test", true);
        network(-1, 0);
        assertEquals(asList(true, true), asList(AdConfigHelper.canInterstitialPreload(), AdConfigHelper.canRewardPreload()));
    }
}
