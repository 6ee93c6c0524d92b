/*
 * Loads and places ads from up to three networks (AdMob, Audience Network and StartApp), enabling
 * each one only when its unit ids in the string resources are non-empty. init must run first: it
 * sets the USE_FAN, ALL_NATIVE and USE_STARTAPP flags and creates the interstitials that the other
 * methods read. banner picks one source per call and replaces the container's children with that
 * source's view. A failed AdMob banner falls back to a StartApp banner, and an empty native result
 * falls back to an Audience Network banner. The interstitial show methods report whether an ad
 * appeared and start the next load either way.
 */
package com.ralvodex.kunyinkads

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.startapp.sdk.ads.banner.Banner
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import java.util.Random

class Kads(context:Context) {
    /**
     * Stays null until admob_init runs, and init skips admob_init when ALL_NATIVE is true.
     */
    var admob_interstitial : InterstitialAd? = null
    /**
     * The default of true only holds until init recomputes it from the resources.
     */
    var USE_FAN = true
    var USE_STARTAPP = false
    var context = context
    var fan_interstitial : com.facebook.ads.InterstitialAd? = null
    /**
     * When true, AdMob is used only for native ads: no AdMob banner view or interstitial is
     * created.
     */
    var ALL_NATIVE = true

    fun init(){
        MobileAds.initialize(context)
        // Ad requests made from the listed device are served as test ads.
        val testDeviceIds = listOf("54691C2CB873D6609AFDBA21027FCAC1")
        val configuration =
            RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build()
        MobileAds.setRequestConfiguration(configuration)

        // Audience Network needs both ids. If either string is empty, no Audience Network
        // interstitial or random banner is used.
        USE_FAN = (context.getString(R.string.fan_interstitial).length > 0 && context.getString(R.string.fan_banner).length > 0)
        // For example, a banner id that is set with an empty interstitial id still gives
        // ALL_NATIVE = true, so admob_init is skipped and banner falls through to the native path.
        ALL_NATIVE = (context.getString(R.string.admob_banner) == "" || context.getString(R.string.admob_interstitial) == "")
        USE_STARTAPP = context.getString(R.string.startapp).length > 0
        if(!ALL_NATIVE) {
            admob_init()
        }
        if(USE_FAN) {
            fan_init()
        }
        if(USE_STARTAPP) {
            start_init()
        }
    }

    fun native(num : Int, response : NativeResponded){
        // This counter is shared by the success and failure callbacks, and the callback fires once
        // it reaches num.
        var done    = 0;
        var nativeads = ArrayList<UnifiedNativeAd>()
        // The native unit id comes from its own resource, separate from the banner and
        // interstitial ids that decide ALL_NATIVE.
        val adLoader: AdLoader = AdLoader.Builder(context, context.getString(R.string.admob_native))
                .forUnifiedNativeAd { ad ->
                    done++;
                    nativeads.add(ad)
                    // Failures count toward done too, so e.g. num = 3 with 2 successes and 1
                    // failure still responds with 2 ads.
                    if(done >= num) {
                        response.onNativeResponded(nativeads)
                    }
                }.withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(errorCode: Int) {
                        done++;
                        if(done >= num) {
                            response.onNativeResponded(nativeads)
                        }
                    }

                })
                .withNativeAdOptions(NativeAdOptions.Builder()
                        .build())
                .build()
        adLoader.loadAds(AdRequest.Builder()
                .build(), num)
    }

    fun banner(vg : ViewGroup){
        // When Audience Network is enabled, a coin flip sends about half of the calls to its
        // banner. The remaining calls get an AdMob banner, or a native ad when ALL_NATIVE is set.
        if (USE_FAN && Random().nextBoolean()){
            fan_banner(vg)
        } else if (!ALL_NATIVE) {
            admob_banner(vg,AdSize.BANNER)
        } else {
            native(1, object : NativeResponded{
                override fun onNativeResponded(nativeAds: ArrayList<UnifiedNativeAd>) {
                    // If no native ad loaded, the slot is given to an Audience Network banner
                    // instead.
                    if(nativeAds.size == 0) {
                        fan_banner(vg)
                        return
                    }
                    var nativeAd    = nativeAds[0]
                    // The layout is inflated without attaching it, then added after the old
                    // children are cleared, so only this ad shows in the container.
                    val adView = LayoutInflater.from(context).inflate(R.layout.kads_ban,vg,false)
                    vg.removeAllViews()
                    vg.addView(adView)
                    // These lookups go through vg, so the ads_* ids must exist in the kads_ban
                    // layout.
                    var adview = vg.findViewById<UnifiedNativeAdView>(R.id.ads_native)
                    // Populate a UnifiedNativeAdView with the ad assets.
                    adview.setNativeAd(nativeAd)
                    adview.setCallToActionView(vg.findViewById(R.id.ads_detail))

                    val headline = vg.findViewById<TextView>(R.id.ads_title)
                    headline.text = nativeAd.headline
                    val body = vg.findViewById<TextView>(R.id.ads_subtitle)
                    body.text = nativeAd.body
                    val icon = vg.findViewById<ImageView>(R.id.ads_icon)
                    // The icon falls back to the first image. If the ad has neither, the ImageView
                    // keeps whatever the layout gave it.
                    if(nativeAd.icon != null) {
                        icon.setImageDrawable(nativeAd.icon.drawable)
                    }else if(nativeAd.images.size > 0) {
                        icon.setImageDrawable(nativeAd.images[0].drawable)
                    }
                }

            })


        }
    }
    /**
     * Replaces the container's children with a new AdView. The listener is attached before loadAd,
     * so a load failure swaps in a StartApp banner.
     */
    fun admob_banner(vg: ViewGroup, size : AdSize) {
        val adView = AdView(context)

        adView.adUnitId = context.getString(R.string.admob_banner)
        adView.adSize = size
        vg.removeAllViews()
        vg.addView(adView)
        adView.adListener = object : AdListener() {
            override fun onAdFailedToLoad(errorCode: Int) {
                start_ban(vg)
            }
        }
        adView.loadAd(AdRequest.Builder().build())
    }


    fun admob_init(){
        // This repeats init's check, so a direct call cannot build an interstitial when an AdMob
        // id is empty.
        if(ALL_NATIVE) return
        admob_interstitial  = InterstitialAd(context)
        admob_interstitial!!.adUnitId = context.getString(R.string.admob_interstitial)
        admob_interstitial!!.loadAd(AdRequest.Builder().build())
    }

    /**
     * Returns true only when a loaded ad was shown. In both cases a new load starts, so a later
     * call may find an ad ready.
     */
    fun admob_interstitial_show() : Boolean{
        if(admob_interstitial == null) return false
        if(admob_interstitial!!.isLoaded) {
            admob_interstitial!!.show()
            admob_interstitial!!.loadAd(AdRequest.Builder().build())
            return true
        } else {
            admob_interstitial!!.loadAd(AdRequest.Builder().build())
            return false
        }
    }

    fun fan_init(){
        com.facebook.ads.AudienceNetworkAds.initialize(context)
        fan_interstitial = com.facebook.ads.InterstitialAd(context, context.getString(R.string.fan_interstitial))
        fan_interstitial!!.loadAd()

    }

    fun fan_show() : Boolean {
        // Returns false without touching the SDK when Audience Network is disabled or init never
        // created the interstitial.
        if(!USE_FAN) return false
        if(fan_interstitial == null) return false
        if(fan_interstitial!!.isAdLoaded) {
            fan_interstitial!!.show()
            fan_interstitial!!.loadAd()
            return true
        } else {
            fan_interstitial!!.loadAd()
            return false
        }
    }

    fun fan_banner(v : ViewGroup) {
        // This overload uses the 50-dp-high banner size.
        fan_banner(v,com.facebook.ads.AdSize.BANNER_HEIGHT_50)
    }
    fun fan_banner(v : ViewGroup, size : com.facebook.ads.AdSize) {
        v.removeAllViews()
        var adView = com.facebook.ads.AdView(context, context.getString(R.string.fan_banner), size)
        v.addView(adView)
        adView.loadAd()
    }

    fun start_init(){
        StartAppSDK.init(context, context.getString(R.string.startapp), false)
        // This turns off StartApp's splash ad, so initialization shows no splash screen.
        StartAppAd.disableSplash();
    }

    fun start_ban(v : ViewGroup){
        v.removeAllViews()
        val banner = Banner(context)
        v.addView(banner)
        banner.loadAd()
    }

    fun start_int() : Boolean {
        // The result is whatever StartApp reports for the show attempt. There is no reload step
        // here, unlike the other interstitials.
        return StartAppAd.showAd(context)
    }

}
