package com.google.android.gms.ads;

import java.util.List;

/** Stand-in for the Google Mobile Ads SDK, which is not rebuilt here (see README): a network with no ad to give. */
public class RequestConfiguration {
    public static class Builder {
        public Builder setTestDeviceIds(List<String> ids) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
