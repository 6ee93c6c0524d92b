package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, which is not rebuilt here (see README): a network with no ad to give. */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
