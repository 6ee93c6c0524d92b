/*
 * Checks the launcher screen, started as a device would start it. The manifest's launcher is
 * SplashActivity under SnjaApp, and its menu replaces the loading view once the ad answers. Enter
 * starts MainActivity and finishes the splash, Rate Us opens the store page, and More Apps stays
 * hidden when no link is set.
 */
package me.galtevio.offlinewallpaper

import android.content.Intent
import android.net.Uri
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Test
    fun startShowsMenuOnceAdAnswers() {
        val splash = Host.launch()
        assertTrue(splash is SplashActivity)
        assertTrue(splash.application is SnjaApp)
        // One looper step lets the posted ad answer arrive.
        Host.idleUntil { true }
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.menu_list).visibility)
        assertEquals(View.GONE, splash.findViewById<View>(R.id.loading).visibility)
    }

    @Test
    fun enterOpensMainAndFinishes() {
        val splash = Host.launch()
        splash.findViewById<View>(R.id.enter).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // Finishing keeps the splash off the back stack.
        assertTrue(splash.isFinishing)
    }

    @Test
    fun rateUsOpensStorePage() {
        val splash = Host.launch()
        splash.findViewById<View>(R.id.rate_us).performClick()
        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The store URL carries the package id.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=me.galtevio.offlinewallpaper"), intent.data)
    }

    @Test
    fun moreAppsHiddenWhenUnset() {
        assertEquals(View.GONE, Host.launch().findViewById<View>(R.id.more_apps).visibility)
    }
}
