package com.ralvodex.kunyinkads

import com.google.android.gms.ads.formats.UnifiedNativeAd

/**
 * Callback for delivering loaded native ads. Kapps passes itself to ads.native to receive them.
 */
interface NativeResponded {
    fun onNativeResponded(list: ArrayList<UnifiedNativeAd>)
}
