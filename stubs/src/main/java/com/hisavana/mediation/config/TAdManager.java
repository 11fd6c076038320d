package com.hisavana.mediation.config;

import android.content.Context;

import adnetwork.StubAd;

/** Stand-in for Hisavana's SDK entry: records init, then the cloud is complete on the main thread. */
public class TAdManager {
    public static volatile AdConfig config;

    public static void init(Context context, final AdConfig config) {
        TAdManager.config = config;
        StubAd.onMain(new Runnable() {
            @Override
            public void run() {
                if (config.listener != null) {
                    config.listener.onCloudComplete();
                }
            }
        });
    }

    public interface CloudCompleteListener {

        void onCloudComplete();
    }

    public static class AdConfig {
        public String appId;
        CloudCompleteListener listener;
    }

    public static class AdConfigBuilder {
        private final AdConfig config = new AdConfig();

        public AdConfigBuilder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public AdConfigBuilder testDevice(boolean testDevice) {
            return this;
        }

        public AdConfigBuilder setDebug(boolean debug) {
            return this;
        }

        public AdConfigBuilder setCloudCompleteListener(CloudCompleteListener listener) {
            config.listener = listener;
            return this;
        }

        public AdConfig build() {
            return config;
        }
    }
}
