package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AdMob's RequestConfiguration: the test device ids. */
public class RequestConfiguration {
    /**
     * This stub keeps only the test device ids. AdMob's configuration also carries child-directed
     * and content rating settings.
     */
    private final List<String> testDeviceIds;

    RequestConfiguration(List<String> testDeviceIds) {
        this.testDeviceIds = testDeviceIds;
    }

    public List<String> getTestDeviceIds() {
        return testDeviceIds;
    }

    public Builder toBuilder() {
        return new Builder().setTestDeviceIds(testDeviceIds);
    }

    public static class Builder {
        private List<String> testDeviceIds = new ArrayList<>();

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            this.testDeviceIds = testDeviceIds;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(testDeviceIds);
        }
    }
}
