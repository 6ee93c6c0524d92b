package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the Audience Network banner, which is not rebuilt here (see README): it never loads an ad. */
public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    /**
     * Does nothing and calls no listener, unlike the real SDK, which requests an ad.
     */
    public void loadAd() {
    }
}
