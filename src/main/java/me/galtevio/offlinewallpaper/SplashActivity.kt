/*
 * Shows a splash screen whose menu stays hidden until the ad library answers a request for one
 * native ad. onCreate hides the more-apps button when that string resource is empty, wires the
 * three buttons, and registers this screen as the ad callback. onNativeResponded fills the banner
 * with the first ad, if any, and then reveals the menu, so Enter can be reached only after that
 * response.
 */
package me.galtevio.offlinewallpaper

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.ralvodex.kunyinkads.NativeResponded

import kotlinx.android.synthetic.main.activity_splash.*

import me.galtevio.offlinewallpaper.server.MoreApps
import me.galtevio.offlinewallpaper.server.RateUs
import me.galtevio.offlinewallpaper.server.setNativeView

class SplashActivity : AppCompatActivity(),View.OnClickListener, NativeResponded {
    lateinit var app : SnjaApp
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        app = application as SnjaApp
        setContentView(R.layout.activity_splash)

        menu_list.visibility = View.INVISIBLE

        if (getString(R.string.more_apps).length == 0){more_apps.visibility = View.GONE }

        enter.setOnClickListener(this)
        rate_us.setOnClickListener(this)
        more_apps.setOnClickListener(this)
        app.ads.native(1, this)
    }

    private fun showEnter(){
        menu_list.visibility = View.VISIBLE
        loading.visibility = View.GONE
    }

    override fun onClick(v: View) {
        when (v.id){
            R.id.enter ->{
                startActivity(Intent(this,MainActivity::class.java))
                // Finishing the splash keeps Back in MainActivity from returning here.
                finish()
            }
            R.id.rate_us ->{
                RateUs(this)
            }
            R.id.more_apps -> MoreApps(this)
        }
    }
    /**
     * An empty list still reveals the menu; only the banner stays unfilled.
     */
    override fun onNativeResponded(list: ArrayList<UnifiedNativeAd>) {
        if (list.size>0){
            setNativeView(banner,list[0])
        }
        showEnter()
    }
}
