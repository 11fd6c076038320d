/*
 * Starts the SDK from a Builder. Core and game-core init run on the calling thread. Then a fresh
 * GmManager is filled in and published as GmManager.current before the tracker, ad network and
 * network-state tasks are queued on the background executor. Publishing first lets those tasks and
 * checkLoad find the manager. Its initStatus stays 0 until init completes, so loads fail with 1001
 * in the meantime.
 */
package com.transsion.gamead;

import android.app.Application;
import android.text.TextUtils;

import com.transsion.core.CoreUtil;
import com.transsion.gamead.impl.ps.PsAdConfig;
import com.transsion.gamead.impl.ps.PsAdManager;
import com.transsion.gamead.proguard.BackgroundExecutor;
import com.transsion.gamead.proguard.NetWorkStateManager;
import com.transsion.gamead.proguard.PsHolder;
import com.transsion.gamecore.GameCoreInitializer;

import java.util.List;

/**
 * Starts the SDK and runs its init tasks on the background executor.
 */
public class AdInitializer {
    /**
     * One manager is shared by every init call, and each init queues another register task for it.
     */
    private static final NetWorkStateManager netWorkStateManager = new NetWorkStateManager();

    public static void init(Builder builder) {
        Application app = builder.application;
        CoreUtil.init(app);
        GameCoreInitializer.init(app, builder.env, builder.debuggable);
        GmManager manager = new GmManager(app);
        manager.testDeviceIds = builder.testDeviceIds;
        // Any non-empty env other than release turns test device mode on: "staging" gives true,
        // while null or empty gives false.
        manager.testDeviceMode = !TextUtils.isEmpty(builder.env) && !"release".equals(builder.env);
        manager.debugMode = builder.debuggable;
        manager.totalSwitch = builder.totalSwitch;
        GmManager.current = manager;
        PsHolder.manager = new PsAdManager(new PsAdConfig(app));
        BackgroundExecutor.executor.execute(new TrackerObserverTask(manager));
        BackgroundExecutor.executor.execute(new InitSdkTask(manager));
        BackgroundExecutor.executor.execute(new NetWorkStateRegisterTask(netWorkStateManager, app));
    }

    public static class Builder {
        final Application application;
        String env;
        List<String> testDeviceIds;
        boolean debuggable;
        /**
         * Defaults to on. A game must call setTotalSwitch(false) to make every load fail with
         * 1002.
         */
        boolean totalSwitch = true;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setEnv(String env) {
            this.env = env;
            return this;
        }

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            this.testDeviceIds = testDeviceIds;
            return this;
        }

        public Builder setDebuggable(boolean debuggable) {
            this.debuggable = debuggable;
            return this;
        }

        public Builder setTotalSwitch(boolean totalSwitch) {
            this.totalSwitch = totalSwitch;
            return this;
        }
    }
}
