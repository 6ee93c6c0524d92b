package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the User Messaging Platform's consent form, which is not rebuilt here (see
 * README): it closes as soon as it is shown, later on the main looper.
 */
public class ConsentForm {
    public void show(Activity activity, OnConsentFormDismissedListener dismissed) {
        new Handler(Looper.getMainLooper()).post(() -> dismissed.onConsentFormDismissed(null));
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
