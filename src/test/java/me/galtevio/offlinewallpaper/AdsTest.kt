/*
 * Checks the app's ad flows under Robolectric: native loads, the banner fallbacks, the
 * interstitial, the delay between ads, and the ad cells in the grid, the exit dialog and the
 * splash. Each test queues native ads with AdLoader.fill, and the next loads take them in order.
 * Once the queue is empty, a load answers no-fill, and an AdView load always fails, so banners go
 * on to their fallback. Host.enter or Host.launch starts the screens, and Host.idleUntil runs the
 * main looper so the posted answers arrive before the asserts.
 */
package me.galtevio.offlinewallpaper

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.ump.ConsentInformation
import com.ralvodex.kunyinkads.KadsInterstitial
import com.ralvodex.kunyinkads.NativeResponded
import com.startapp.sdk.ads.banner.Banner
import me.galtevio.offlinewallpaper.adapter.WallEmpty
import me.galtevio.offlinewallpaper.adapter.WallObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Read on each use rather than stored; the cast holds only while the manifest's application
     * class is SnjaApp.
     */
    private val app get() = RuntimeEnvironment.getApplication() as SnjaApp

    /**
     * Numbered ads let each assert tell which queued ad reached which view: headline, body and
     * call to action carry n, there is no icon, and there is a single blue image.
     */
    private fun ad(n: Int) = UnifiedNativeAd("Headline $n", "Body $n", "Install $n", null,
        listOf(UnifiedNativeAd.Image(ColorDrawable(Color.BLUE))))

    /**
     * Reads the text of the TextView with that id under v, and throws if no such view exists.
     */
    private fun title(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /**
     * The ad queue is static and outlives a test, so it is emptied after each one to keep
     * leftovers out of the next.
     */
    @After
    fun noAdsLeft() = AdLoader.fill()

    @Test
    fun nativeAnswersOnceWhenAllLoadsEnd() {
        val answers = ArrayList<List<String>>()
        // Two ads for three loads, so the third load gets no-fill.
        AdLoader.fill(ad(1), ad(2))
        // The callback is expected just once, holding only the filled ads in load order, after the
        // failed load has answered too.
        app.ads.native(3, object : NativeResponded {
            override fun onNativeResponded(list: ArrayList<UnifiedNativeAd>) {
                answers.add(list.map { it.headline })
            }
        })
        // A single 10 ms looper step is enough, because all three answers are posted at once.
        Host.idleUntil { true }
        assertEquals(listOf(listOf("Headline 1", "Headline 2")), answers)
    }

    @Test
    fun bannerFallsBackFromAdMobToStartApp() {
        // MainActivity's banner slot already holds a Banner before the test asks for a new one.
        val slot = Host.enter().findViewById<ViewGroup>(R.id.banner)
        assertTrue(slot.getChildAt(0) is Banner)
        // A fresh request puts an AdView in first, and its load fails on the next looper pass.
        app.ads.banner(slot)
        assertTrue(slot.getChildAt(0) is AdView)
        Host.idleUntil { slot.getChildAt(0) is Banner }
        // The fallback replaces the AdView rather than adding beside it, so the slot keeps one
        // child.
        assertEquals(1, slot.childCount)
    }

    @Test
    fun allNativeBannerShowsAdElseAudienceNetwork() {
        app.ads.ALL_NATIVE = true
        val slot = FrameLayout(app)
        // One ad: the first banner call gets it, and the second call's load gets no-fill.
        AdLoader.fill(ad(1))
        app.ads.banner(slot)
        Host.idleUntil { true }
        assertEquals("Headline 1", title(slot, R.id.ads_title))
        assertEquals("Body 1", title(slot, R.id.ads_subtitle))
        // With the queue empty, this call is expected to fall back to com.facebook.ads.AdView.
        app.ads.banner(slot)
        Host.idleUntil { slot.getChildAt(0) is com.facebook.ads.AdView }
    }

    @Test
    fun showAdsWaitsAdsDelay() {
        // With lastshow two seconds back, the first showAds goes ahead and stamps a newer time,
        // but the second call comes within the delay and leaves it unchanged. This holds only
        // while the delay is at most two seconds.
        val start = System.currentTimeMillis() - 2_000
        app.lastshow = start
        app.showAds()
        val shown = app.lastshow
        assertTrue(shown > start)
        app.showAds()
        assertEquals(shown, app.lastshow)
    }

    @Test
    fun interstitialShowsNewestCachedAdUntilClosed() {
        AdLoader.fill(ad(1), ad(2))
        app.loadAds()
        app.loadAds()
        // Two loads with one ad each, so listads is expected to cache both.
        Host.idleUntil { app.listads.size == 2 }
        app.showAds()
        val inter = Host.start(shadowOf(app).nextStartedActivity)
        // The newest cached ad, number 2, is shown, not the first one cached.
        assertEquals(listOf("Headline 2", "Body 2", "Install 2"),
            listOf(R.id.ads_title, R.id.ads_subtitle, R.id.ads_btn).map { title(inter.window.decorView, it) })
        // Back does not close the interstitial; only the close button does.
        inter.onBackPressed()
        assertFalse(inter.isFinishing)
        inter.findViewById<View>(R.id.ads_close).performClick()
        assertTrue(inter.isFinishing)
    }

    @Test
    fun interstitialClosesAtOnceWithoutAd() {
        // Set up with no cached ad, the interstitial finishes in its first lifecycle pass.
        assertTrue(Robolectric.buildActivity(KadsInterstitial::class.java).setup().get().isFinishing)
    }

    @Test
    fun splashBannerShowsNativeAd() {
        AdLoader.fill(ad(1))
        val splash = Host.launch()
        Host.idleUntil { true }
        assertEquals("Headline 1", title(splash.findViewById(R.id.banner), R.id.row_title))
    }

    @Test
    fun gridPlaceholdersTakeAdsInOrder() {
        val main = Host.enter()
        val wall = main.list[0] as WallObject
        AdLoader.fill(ad(1), ad(2))
        main.onAssetAsyncResult(ArrayList((1..22).map { WallObject(wall.thumb, wall.image) }))
        // Done once every WallEmpty placeholder has been replaced by a loaded ad.
        Host.idleUntil { main.list.none { it is WallEmpty } }
        val ads = main.list.indices.filter { main.list[it] is UnifiedNativeAd }
        // 22 walls give 24 cells: six walls, an ad at 6, six more walls, an ad at 13, then the
        // last ten walls.
        assertEquals(listOf(6, 13), ads)
        assertEquals(listOf("Headline 1", "Headline 2"), ads.map { (main.list[it] as UnifiedNativeAd).headline })
        assertEquals(24, main.list.size)
    }

    @Test
    fun exitDialogShowsNativeAd() {
        val main = Host.enter()
        AdLoader.fill(ad(1))
        // Back on the main screen opens the exit dialog, whose row is expected to show the queued
        // ad.
        main.onBackPressed()
        Host.idleUntil { true }
        assertEquals("Headline 1", title(ShadowDialog.getLatestDialog().window!!.decorView, R.id.row_title))
    }

    @Test
    fun mainScreenAsksConsentAndLoadsForm() {
        val main = Host.enter()
        // In this setup the status reads NOT_REQUIRED, yet the form is still expected to have been
        // loaded.
        assertEquals(ConsentInformation.ConsentStatus.NOT_REQUIRED, main.app.consentInformation.consentStatus)
        assertNotNull(main.app.consentForm)
    }
}
