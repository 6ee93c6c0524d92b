package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK, which is not rebuilt here (see README): a network with no ad to give. */
public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
