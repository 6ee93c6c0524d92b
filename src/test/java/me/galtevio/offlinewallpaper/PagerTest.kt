/*
 * Checks the pager's buttons (set wallpaper, save, set as) and its like box, on a pager opened at
 * grid position 1. Saved files go to DCIM/Offline Wallpaper, named by the package and the asset's
 * file name, and saved() rebuilds that path from the shown URL. press() waits for the pages'
 * images and drops the shown one from Picasso's cache before tapping, so the action has to work
 * while the image reloads. It then returns the activity that the tap starts.
 */
package me.galtevio.offlinewallpaper

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.squareup.picasso.Picasso
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PagerTest {
    /**
     * A field initializer, so each test's fresh instance enters the main screen and opens its own
     * pager.
     */
    private val pager = Host.open(Host.enter(), 1)

    /**
     * Rebuilds the expected save path: the package name, a dot, then the asset's file name after
     * the last slash.
     */
    private fun saved() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
        "Offline Wallpaper/me.galtevio.offlinewallpaper." + pager.getUrl().substringAfterLast('/'))

    private fun press(id: Int): Intent {
        // Clears earlier starts so the returned intent is the one this tap causes.
        shadowOf(pager).clearNextStartedActivities()
        val vp = pager.findViewById<ViewGroup>(R.id.vp)
        // Waits until every page the ViewPager holds has a drawable.
        Host.idleUntil { (0 until vp.childCount).all { (vp.getChildAt(it) as ImageView).drawable != null } }
        // The tap comes while the image loads again, as when the memory cache has dropped it.
        Picasso.get().invalidate(pager.getUrl())
        pager.findViewById<View>(id).performClick()
        // A collection runs while the reload is pending, and the tapped action must still
        // complete.
        System.gc()
        Host.idleUntil { shadowOf(pager).peekNextStartedActivity() != null }
        return shadowOf(pager).nextStartedActivity
    }

    @Test
    fun setWallpaperSetsShownImage() {
        pager.findViewById<View>(R.id.button2).performClick()
        Host.idleUntil {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text == "Wallpaper was successfully set"
        }
        // Decodes the asset directly and compares its top-left pixel with the system wallpaper
        // that the shadow recorded.
        val shown = BitmapFactory.decodeStream(pager.assets.open(pager.getUrl().substringAfterLast('/')))
        val set = shadowOf(WallpaperManager.getInstance(pager)).getBitmap(WallpaperManager.FLAG_SYSTEM)
        assertEquals(shown.getPixel(0, 0), set!!.getPixel(0, 0))
    }

    @Test
    fun saveWritesPngAndViewsIt() {
        val intent = press(R.id.button3)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.fromFile(saved()), intent.data)
        assertEquals("image/*", intent.type)
        // A PNG file starts with one byte and then the letters PNG.
        assertEquals("PNG", String(saved().readBytes(), 1, 3))
    }

    @Test
    fun setAsWritesFileAndOffersChooser() {
        val chooser = press(R.id.button4)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Set as:", chooser.getStringExtra(Intent.EXTRA_TITLE))
        val attach = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.action)
        assertEquals(Uri.fromFile(saved()), attach.data)
        // The file is written before the chooser starts.
        assertTrue(saved().length() > 0)
    }

    @Test
    fun likeBoxKeepsFavoriteOfShownPage() {
        val like = pager.findViewById<CompoundButton>(R.id.button_like)
        val wall = pager.app.listwallpaper[1]
        val favorites = pager.getSharedPreferences("favorite", Context.MODE_PRIVATE)
        like.performClick()
        // One tap stores exactly one key, made from page 1's thumb and image.
        assertEquals(setOf("${wall.thumb}|${wall.image}"), favorites.all.keys)

        val vp = pager.findViewById<ViewPager>(R.id.vp)
        // With lastshow at zero, any ad shown during the swipes would stamp it.
        pager.app.lastshow = 0
        for (page in listOf(0, 1)) {
            // Swipes to page 0 and then back to 1; the box should follow each page's state,
            // unchecked on 0 and checked on 1.
            vp.setCurrentItem(page, true)
            // Robolectric draws no frames, so the swipe is stepped as a frame's draw would.
            Host.idleUntil { vp.computeScroll(); like.isChecked == (page == 1) }
        }
        assertEquals("no ad without a tap", 0L, pager.app.lastshow)
        like.performClick()
        // A second tap removes the key, leaving the preferences empty.
        assertTrue(favorites.all.isEmpty())
        assertFalse(like.isChecked)
    }
}
