/*
 * Throttles interstitial ads in time and falls back across several ad sources, and runs the
 * consent flow at application level. onCreate reads the delay, resets the timer, sets up Kads and,
 * when ALL_NATIVE is set, preloads native ads that come back through onNativeResponded into
 * listads. showAds compares the seconds since lastshow with DELAY_ADS, then tries each source in
 * turn. init_gdpr requests consent info, then loadForm shows the form again while consent is still
 * required.
 */
package com.ralvodex.kunyinkads

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import java.util.Date

open class Kapps:Application(), NativeResponded{
    /**
     * Minimum seconds between shows; the default of 10 is replaced from a resource in onCreate.
     */
    var DELAY_ADS: Int = 10
    lateinit var ads:Kads
    lateinit var sp:SharedPreferences
    lateinit var consentInformation:ConsentInformation
    lateinit var consentForm:ConsentForm
    var listads:ArrayList<UnifiedNativeAd> = ArrayList()
    var lastshow:Long = 0
    override fun onCreate() {
        super.onCreate()
        DELAY_ADS = this.resources.getInteger(R.integer.ads_delay)
        // Runs before any showAds call, which writes to sp and reads lastshow.
        initTimer()
        ads = Kads(this)
        ads.init()
        if(ads.ALL_NATIVE){
            loadAds()
        }
    }



    fun initTimer() {
        this.sp = this.getSharedPreferences("adskunyink", Activity.MODE_PRIVATE);
        // A timestamp far in the past, so the first ad is never delayed
        lastshow = Date("01/01/2021").time
        this.sp.edit().putLong("ads",lastshow).apply()
    }

    fun loadAds(){
        ads.native(1, this)
    }
    fun showAds(){
        val now = Date().time
        // Whole seconds, truncated: a gap of 9999 ms gives 9, which is skipped when the delay is
        // 10.
        val since = (now - lastshow)/1000

        if(since<this.DELAY_ADS){
            Log.d("ADTIMER", "SKIP --> ${since}s");
            return
        } else {
            Log.d("ADTIMER", "SHOW ADS --> ${since}s");
            // Set before any source is tried, so a call where every source returns false still
            // restarts the wait.
            lastshow = now
            this.sp.edit().putLong("ads", lastshow).apply();
        }
        // A source is tried only when the one before it returns false.
        if(!ads.admob_interstitial_show()){
            if(!ads.fan_show()){
                if(!ads.start_int()){
                    if(listads.size>0){
                        val intent = Intent(this, KadsInterstitial::class.java).apply {
                            // Needed because the activity is started from the Application context
                            // rather than from an Activity.
                            this.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        startActivity(intent)
                        loadAds()
                    }
                }
            }
        }
    }

    override fun onNativeResponded(list: ArrayList<UnifiedNativeAd>) {
        if(list.size>0){
            // Empty lists are ignored; other lists are appended, not swapped in.
            listads.addAll(list)
        }
    }
    open fun init_gdpr(activity: Activity){
        val parameters = ConsentRequestParameters.Builder().build()
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        // Only a successful update loads the form; a failure is just logged.
        consentInformation.requestConsentInfoUpdate(activity, parameters, {
            loadForm(activity)
        }, {
            Log.e("GDPR ERROR", it.message)
        })
    }
    open fun loadForm(activity: Activity) {
        UserMessagingPlatform.loadConsentForm(this,{
            consentForm = it
            consentForm.show(activity) {
                // Show the form again while consent is still required
                if (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED){
                    loadForm(activity)
                }
            }
        }, {
            Log.e("GDPR ERROR2", it.message)
        })
    }
}
