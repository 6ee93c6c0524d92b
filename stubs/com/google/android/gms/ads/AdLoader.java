package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

/**
 * Stand-in for the Google Mobile Ads native-ad loader, which is not rebuilt here (see README).
 * Each of the loads answers later on the main looper: with the next ad a test handed to fill, else
 * with a no-fill failure.
 */
public class AdLoader {
    private static final Queue<UnifiedNativeAd> filled = new ArrayDeque<>();
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /** For tests only: the ads that the next loads deliver, in order; replaces any left over. */
    public static void fill(UnifiedNativeAd... ads) {
        filled.clear();
        filled.addAll(Arrays.asList(ads));
    }

    public void loadAds(AdRequest request, int count) {
        Handler main = new Handler(Looper.getMainLooper());
        for (int i = 0; i < count; i++) {
            // Takes the next ad from a static queue that fill sets, not from the network, and
            // gives no fill when the queue is empty.
            UnifiedNativeAd ad = filled.poll();
            main.post(() -> {
                if (ad != null) builder.loaded.onUnifiedNativeAdLoaded(ad);
                else if (builder.listener != null) builder.listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            });
        }
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loaded;
        private AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loaded) {
            this.loaded = loaded;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
