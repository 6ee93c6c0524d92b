package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

/** Stand-in for the StartApp banner, which is not rebuilt here (see README): it never loads an ad. */
public class Banner extends FrameLayout {
    public Banner(Context context) {
        super(context);
    }

    public void loadAd() {
    }
}
