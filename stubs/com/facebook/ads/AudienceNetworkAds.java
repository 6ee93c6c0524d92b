package com.facebook.ads;

import android.content.Context;

/** Stand-in for the Audience Network SDK, which is not rebuilt here (see README): a network with no ad to give. */
public class AudienceNetworkAds {
    public static void initialize(Context context) {
    }
}
