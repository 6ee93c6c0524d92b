package com.startapp.sdk.adsbase;

import android.content.Context;

/** Stand-in for the StartApp SDK, which is not rebuilt here (see README): a network with no ad to give. */
public class StartAppAd {
    public static void disableSplash() {
    }

    /** Answers whether an ad was shown: never, with no ad to give. */
    public static boolean showAd(Context context) {
        return false;
    }
}
