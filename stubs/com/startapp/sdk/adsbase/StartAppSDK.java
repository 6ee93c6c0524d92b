package com.startapp.sdk.adsbase;

import android.content.Context;

/** Stand-in for the StartApp SDK, which is not rebuilt here (see README): a network with no ad to give. */
public class StartAppSDK {
    /**
     * Ignores its arguments and starts nothing here.
     */
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
