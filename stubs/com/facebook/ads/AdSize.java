package com.facebook.ads;

/** Stand-in for the Audience Network SDK, which is not rebuilt here (see README): a network with no ad to give. */
public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
