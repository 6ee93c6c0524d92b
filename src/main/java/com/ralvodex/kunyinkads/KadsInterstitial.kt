/*
 * Full-screen activity that shows the last native ad in the Kapps application's listads as an
 * interstitial. onCreate shows the loading panel with the details hidden, then show fills the ad
 * view and swaps the two panels. If the list is empty, the activity finishes right away. Back
 * presses are ignored, so only the close button ends it.
 */
package com.ralvodex.kunyinkads

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.gms.ads.formats.UnifiedNativeAdView

class KadsInterstitial : Activity() {
    /**
     * Set in onCreate before show runs, because show reads listads from it.
     */
    private lateinit var app : Kapps
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        app = application as Kapps

        setContentView(R.layout.kads_inter)
        val loading = findViewById<RelativeLayout>(R.id.ads_loading)
        loading.visibility  = View.VISIBLE
        val detail = findViewById<LinearLayout>(R.id.ads_detail)
        detail.visibility  = View.GONE
        show()
    }


    override fun onBackPressed() {
        // Back is ignored; the ad is closed with the close button.
    }
    fun show(){
        val ads = app.listads
        if(ads.size == 0) {
            finish()
            return
        }

        // This takes the last entry. show does not remove it, so the same ad appears on each
        // launch until the list changes.
        val nativeAd    = ads.get(ads.size -1)
        val adView      = findViewById<UnifiedNativeAdView>(R.id.ads_native)
        adView.nativeAd = nativeAd
        // Populate a UnifiedNativeAdView with the ad assets.

        adView.setCallToActionView(findViewById(R.id.ads_btn))

        val headline = findViewById<TextView>(R.id.ads_title)
        headline.text = nativeAd.headline
        val body = findViewById<TextView>(R.id.ads_subtitle)
        body.text = nativeAd.body
        val btn = findViewById<Button>(R.id.ads_btn)
        btn.text = nativeAd.getCallToAction()
        // Without an icon, the icon view is hidden. Without images, ads_img keeps its layout
        // default.
        if(nativeAd.icon != null) {
            val icon = findViewById<ImageView>(R.id.ads_icon)
            icon.setImageDrawable(nativeAd.icon.drawable)
        } else {
            val icon = findViewById<ImageView>(R.id.ads_icon)
            icon.visibility = View.GONE
        }
        if(nativeAd.images.size > 0) {
            val image = findViewById<ImageView>(R.id.ads_img)
            image.setImageDrawable(nativeAd.images[0].drawable)
        }
        // The panels are swapped only after every asset is set, so a half-filled ad is never
        // visible.
        val loading = findViewById<RelativeLayout>(R.id.ads_loading)
        loading.visibility  = View.GONE
        val detail = findViewById<LinearLayout>(R.id.ads_detail)
        detail.visibility  = View.VISIBLE
        findViewById<Button>(R.id.ads_close).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                finish()
            }

        })
    }
}
