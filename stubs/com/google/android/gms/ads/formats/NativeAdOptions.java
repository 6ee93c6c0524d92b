package com.google.android.gms.ads.formats;

/** Stand-in for the Google Mobile Ads SDK, which is not rebuilt here (see README): a network with no ad to give. */
public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
