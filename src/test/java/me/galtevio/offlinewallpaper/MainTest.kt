package me.galtevio.offlinewallpaper

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.widget.CompoundButton
import androidx.appcompat.app.AlertDialog
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import java.io.File
import me.galtevio.offlinewallpaper.adapter.WallEmpty
import me.galtevio.offlinewallpaper.adapter.WallObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainTest {
    /**
     * A relative path resolved from the working directory, which must be the module root; the list
     * is sorted so the order of the listing does not matter.
     */
    private val all = File("src/main/assets").list()!!.map { "file:///android_asset/$it" }.sorted()

    @Test
    fun gridHoldsEveryShippedWallpaperOnce() {
        val main = Host.enter()
        // Each asset appears exactly once, and every cell casts to WallObject, so a first load has
        // no ad cells.
        assertEquals(all, main.list.map { (it as WallObject).image }.sorted())
        val rec = main.findViewById<RecyclerView>(R.id.rec)
        assertEquals(2, (rec.layoutManager as GridLayoutManager).spanCount)
        assertEquals(all.size, rec.adapter!!.itemCount)
    }

    @Test
    fun tapOpensPagerOnThatWallpaperPastAdCells() {
        val main = Host.enter()
        // Eight walls; the modulo repeats assets when fewer than eight ship.
        val walls = (0 until 8).map { WallObject(all[it % all.size], all[it % all.size]) }
        main.onAssetAsyncResult(ArrayList(walls))
        Host.idleUntil { true }
        // Eight walls get one ad cell, at 6, so position 7 holds the seventh wallpaper.
        assertEquals(listOf(6), main.list.indices.filter { main.list[it] is WallEmpty })
        val pager = Host.open(main, 7)
        // The page shown must be the very object that was tapped, looked up through listwallpaper
        // by the pager's index.
        assertSame(main.list[7], main.app.listwallpaper[pager.findViewById<ViewPager>(R.id.vp).currentItem])
    }

    @Test
    fun drawerShowsFavoritesAllAndLinks() {
        val main = Host.enter()
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        // Finds the item by group and id; single() fails if the item is missing or duplicated.
        fun pick(group: Int, id: Int) = main.onNavigationItemSelected(
            (0 until menu.size()).map(menu::getItem).single { it.groupId == group && it.itemId == id })
        // Group 100 holds Favorite (1) and all wallpapers (2); group 200 holds the store page (1)
        // and the privacy policy (2).
        pick(100, 1)
        assertEquals("Favorite", main.title)
        assertTrue(main.list.isEmpty())

        pick(100, 2)
        // Reloading all is asynchronous, so the test waits until every asset is listed.
        Host.idleUntil { main.list.size == all.size }
        val liked = main.list[0] as WallObject
        // Checking the like box on page 0 stores that wallpaper as a favorite.
        Host.open(main, 0).findViewById<CompoundButton>(R.id.button_like).isChecked = true
        pick(100, 1)
        assertEquals(listOf(liked.image), main.list.map { (it as WallObject).image })
        // A favorite's key is its thumb, then its image.
        main.getSharedPreferences("favorite", Context.MODE_PRIVATE).edit().clear().putBoolean("${all[1]}|${all[2]}", true).commit()
        // A key written by hand, with a thumb and image that differ, must come back as exactly
        // that pair and open already liked.
        pick(100, 1)
        assertEquals(listOf(WallObject(all[1], all[2])), main.list)
        assertTrue(Host.open(main, 0).findViewById<CompoundButton>(R.id.button_like).isChecked)

        pick(100, 2)
        Host.idleUntil { main.list.size == all.size }
        assertEquals(main.getString(R.string.app_name), main.title)

        pick(200, 1)
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=${main.packageName}"), shadowOf(main).nextStartedActivity.data)
        pick(200, 2)
        assertEquals(Uri.parse(main.getString(R.string.privacy_policy)), shadowOf(main).nextStartedActivity.data)
        // Group 200 is expected to have no item 3.
        assertFalse((0 until menu.size()).any { menu.getItem(it).groupId == 200 && menu.getItem(it).itemId == 3 })
    }

    @Test
    fun backClosesDrawerThenAsksToExit() {
        val main = Host.enter()
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Opened without animation, so the drawer is fully open at once.
        drawer.openDrawer(GravityCompat.START, false)
        main.onBackPressed()
        // Robolectric draws no frames, so the closing slide is stepped as a frame's draw would.
        Host.idleUntil { drawer.computeScroll(); !drawer.isDrawerOpen(GravityCompat.START) }
        // The first back only closes the drawer and leaves no dialog showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        main.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("RATE", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)
        assertEquals("CANCEL", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        // The neutral button is expected to finish the activity, possibly through posted work, so
        // the test waits on the looper.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        Host.idleUntil { main.isFinishing }
    }

    @Test
    fun asksStorageAndWallpaperPermissions() {
        val main = Host.enter()
        // Both permissions are asked in one request, storage first.
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_WALLPAPER),
            shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
    }
}
