package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, which is not rebuilt here (see README): a network with no ad to give. */
public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
