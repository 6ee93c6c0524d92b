/*
 * Holds the wallpaper list and the selected index that the activities share, and sets a StrictMode
 * VM policy when the app object is constructed.
 */
package me.galtevio.offlinewallpaper

import android.os.StrictMode

import com.ralvodex.kunyinkads.Kapps

import me.galtevio.offlinewallpaper.adapter.WallObject

class SnjaApp : Kapps() {
    var indexwallpaper : Int = 0
    var listwallpaper : ArrayList<WallObject> = ArrayList()
    private val builder = StrictMode.VmPolicy.Builder()
    init{
        StrictMode.setVmPolicy(builder.build())
    }
    override fun onCreate() {
        super.onCreate()
        builder.detectFileUriExposure()
    }
}
