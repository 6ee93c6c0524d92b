package me.galtevio.offlinewallpaper

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Test
    fun startShowsSplash() {
        val splash = Host.launch()
        assertTrue(splash is SplashActivity)
        assertTrue(splash.application is SnjaApp)
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.loading).visibility)
    }
}
