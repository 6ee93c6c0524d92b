/*
 * Shows a two-column grid of wallpapers mixed with native ad slots, with a drawer that switches
 * between a favorites list and the full shuffled set. AssetAsync delivers WallObjects to
 * onAssetAsyncResult, which fills both the adapter's list and app.listwallpaper and then calls
 * loadNative. loadNative inserts WallEmpty placeholders and requests ads, and onNativeResponded
 * swaps those placeholders for ads. Favorites come from WallFavorite as one string that createGrid
 * parses into the same two lists. Tapping a wallpaper stores its position in app.indexwallpaper
 * before PagerActivity is started.
 */
package me.galtevio.offlinewallpaper

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.material.navigation.NavigationView
import com.ralvodex.kunyinkads.NativeResponded
import kotlinx.android.synthetic.main.activity_main.*
import me.galtevio.offlinewallpaper.adapter.AssetAsync
import me.galtevio.offlinewallpaper.adapter.WallAdapter
import me.galtevio.offlinewallpaper.adapter.WallClick
import me.galtevio.offlinewallpaper.adapter.WallEmpty
import me.galtevio.offlinewallpaper.adapter.WallObject
import me.galtevio.offlinewallpaper.server.RateUs
import me.galtevio.offlinewallpaper.server.setNativeView
import java.util.Collections
import java.util.regex.Pattern

class MainActivity : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener, WallClick, AssetAsync.AssetAsyncListener, NativeResponded {

    lateinit var adapter : WallAdapter
    lateinit var app : SnjaApp


    /**
     * Holds the item id of the checked group-100 drawer entry; 0 until one is picked, and 1 makes
     * onResume rebuild the favorites grid.
     */
    private var selectedNavId = 0
    /**
     * The same instance is handed to WallAdapter, so every change here needs a matching notify
     * call. It mixes WallObject, WallEmpty and UnifiedNativeAd items.
     */
    var list = ArrayList<Any>()

    /**
     * Filled only by loadNative2 with the positions where it inserted placeholders.
     */
    var list_index_ads  = ArrayList<Int>()

    /**
     * Default only; onCreate replaces it with the ads_native_size integer resource.
     */
    var NATIVE_SIZE = 4

    override fun onCreate(savedInstanceState: Bundle?) {
        app = application as SnjaApp
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Sets how many native ads are requested and how many placeholder slots are made.
        NATIVE_SIZE = resources.getInteger(R.integer.ads_native_size)

        val toggle = ActionBarDrawerToggle(
            this, drawer_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        findViewById<DrawerLayout>(R.id.drawer_layout).addDrawerListener(toggle)
        toggle.syncState()
        app.init_gdpr(this)
        nav_view.setNavigationItemSelectedListener(this)
        rec.layoutManager = GridLayoutManager(this, 2)
        rec.hasFixedSize()
        adapter = WallAdapter(list)
        adapter.onCLick(this)

        rec.adapter = adapter
        navInit()

        app.ads.banner(banner)
        AssetAsync(this).listener(this)
        permissionPopup()

    }
    override fun onResume() {
        super.onResume()
        if(selectedNavId==1){
            createGrid(WallFavorite(this).list())
        }
    }

    override fun onAssetAsyncResult(list: ArrayList<WallObject>) {



                // Both lists are cleared first so that reselecting the wallpapers entry replaces
                // the grid instead of appending to it.
                this.list.clear()
                app.listwallpaper.clear()
                adapter.notifyDataSetChanged()


                // The incoming order is shuffled, so the grid order changes on every load.
                Collections.shuffle(list)
                for (wall in list){
                    // While this loop runs, list and app.listwallpaper hold the same items, so
                    // this index is both the wallpaper's index and its adapter position.
                    val index = app.listwallpaper.size
                    wall.index = index
                    this.list.add(wall)
                    app.listwallpaper.add(wall)
                    adapter.notifyItemInserted(index)
                }

                loadNative()



    }
    fun loadNative(){
        val index_first_ads = 6

        // ad placeholders every 7th position, at most NATIVE_SIZE + 1 of them
        var count = 0
        // The range is fixed from list.size before any insert, and each insert shifts later items.
        // So slots land at 6, 13, 20 and so on, leaving six wallpapers between ads. With 30
        // wallpapers and NATIVE_SIZE 4, slots go at 6, 13, 20 and 27. With 50 wallpapers a fifth
        // slot goes at 34 before the break. Fewer than 6 items gives an empty range.
        for (i in index_first_ads..list.size step 7){
            list.add(i, WallEmpty())
            adapter.notifyItemInserted(i)
            count++
            if(count>NATIVE_SIZE){
                break
            }
        }
        // If fewer ads arrive than slots, onNativeResponded removes the leftover placeholders.
        app.ads.native(NATIVE_SIZE, this)

    }
    fun loadNative2(){
        // Spreads NATIVE_SIZE slots evenly. With 20 items and NATIVE_SIZE 4, step is 6, giving
        // slots at 5, 11, 17 and 23.
        val step = (list.size + NATIVE_SIZE) / NATIVE_SIZE
        var index = step - 1
        list_index_ads.clear()


        for (i in 1..NATIVE_SIZE){

            list_index_ads.add(index)
            list.add(index, WallEmpty())
            adapter.notifyItemInserted(index)

            index += step
            // The clamp keeps the index at most list.size, so list.add never goes past the end and
            // just appends there.
            if(index>list.size){
                index = list.size
            }
        }

        app.ads.native(NATIVE_SIZE, this)

    }

    override fun onNativeResponded(ads: ArrayList<UnifiedNativeAd>) {
        // With no ads the placeholders stay in the list.
        if(ads.size==0)return
        var index = 0
        // Placeholders are filled in list order. The counter runs over every placeholder, so those
        // past ads.size stay WallEmpty and are removed below.
        list.forEachIndexed { i, any ->
            if(any is WallEmpty ){
                if(index<ads.size){
                    list[i] = ads[index]
                }
                index++

            }
        }

        list.removeAll{ it is WallEmpty }
        // A full refresh is used because the removals shift positions.
        adapter.notifyDataSetChanged()



    }
    fun navInit(){
        val menu = nav_view.menu
        menu.clear()
        // Group 100 items are exclusive checkable screens. Group 200 reuses ids 1 to 3, so
        // onNavigationItemSelected must tell them apart by groupId.
        menu.add(100, 1, 0, "Favorite").setIcon(R.drawable.ic_favorite)
        menu.add(100, 2, 0, getString(R.string.app_name)).setIcon(R.drawable.ic_wallpaper)
        menu.setGroupCheckable(100, true, true)

        val url_rate = "https://play.google.com/store/apps/details?id="+packageName
        menu.add(200, 1, 0, "Rate App").setIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url_rate))).setIcon(R.drawable.ic_favorite_on)
        val privacy_policy = getString(R.string.privacy_policy)
        val more_apps = getString(R.string.more_apps)
        // The link entries are added only when their string resource is set.
        if(privacy_policy.isNotEmpty()){
            menu.add(200, 2, 0, "Privacy Policy").setIntent(Intent(Intent.ACTION_VIEW, Uri.parse(privacy_policy))).setIcon(R.drawable.ic_insert_link)
        }
        if(more_apps.isNotEmpty()){
            menu.add(200, 3, 0, "More Apps").setIntent(Intent(Intent.ACTION_VIEW, Uri.parse(more_apps))).setIcon(R.drawable.ic_more)
        }

    }

    fun createGrid(string : String){


        this.list.clear()
        app.listwallpaper.clear()
        adapter.notifyDataSetChanged()



        // a line is "x|url|thumb", "thumb|url" (a favorite key) or just "thumb"
        val  m = Pattern.compile("(.*)\\|(.*)\\|(.*)|(.*)\\|(.*)|(.*)").matcher(string)
        // The alternatives are tried in order, so the three-part form wins over the two-part one.
        // Since '.' does not cross line breaks, each match covers at most one line.
        while (m.find()){
            var thumb: String? = ""
            var url: String? = ""
            // For "a|b", group 4 is "a" and group 5 is "b", so thumb is "a" and url is "b". For
            // "x|u|t", thumb is "t" and url is "u".
            if(!m.group(6).isNullOrEmpty()){
                thumb = m.group(6)
                url = m.group(6)
            }
            else if(!m.group(5).isNullOrEmpty()){
                thumb = m.group(4)
                url = m.group(5)
            }
            else if(!m.group(3).isNullOrEmpty()){
                thumb = m.group(3)
                url = m.group(2)
            }
            // Empty matches between lines leave thumb empty and are skipped here.
            if(thumb != null && url != null && thumb.isNotEmpty()){
                val wall = WallObject(thumb, url)
                val index = app.listwallpaper.size
                wall.index = index
                list.add(wall)
                app.listwallpaper.add(wall)
                adapter.notifyItemInserted(index)
                rec.scrollToPosition(0)
            }
        }




    }

    override fun onBackPressed() {
        // An open drawer takes the back press. Otherwise the exit dialog is shown.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else {


            val b = AlertDialog.Builder(this)
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_view, null)
            b.setView(view)
            // The ad loads asynchronously and may fill the dialog's banner view after the dialog
            // is already showing.
            app.ads.native(1, object : NativeResponded {
                override fun onNativeResponded(ads: ArrayList<UnifiedNativeAd>) {
                    if (ads.size > 0) {

                        setNativeView(view.findViewById(R.id.banner), ads[0])
                    }
                }
            })
            b.setPositiveButton("RATE") { d, i ->
                RateUs(this@MainActivity)
            }
            b.setNegativeButton("CANCEL") { d, i ->
            }
            // Only EXIT finishes the activity. CANCEL just dismisses the dialog.
            b.setNeutralButton("EXIT") { d, i ->
                finish()
            }
            b.show()

        }
    }


    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        drawer_layout.closeDrawer(GravityCompat.START)

            if(item.groupId==100){
                title = item.title
                nav_view.setCheckedItem(item.itemId)
                selectedNavId = item.itemId
                // Id 1 rebuilds from favorites. Id 2 reloads assets, which clears and refills the
                // lists through onAssetAsyncResult.
                if(item.itemId==1){
                    createGrid(WallFavorite(this).list())
                }
                if(item.itemId==2){

                    AssetAsync(this).listener(this)

                }

                app.showAds()

            }
            else if(item.groupId==200)
                // Group 200 items launch the ACTION_VIEW intents attached in navInit.
                startActivity(item.intent)


        return true
    }



    override fun onWallClicked(pos : Int) {

        // The position is handed over through shared application state rather than the intent.
        app.indexwallpaper = pos
        startActivity(Intent(this, PagerActivity::class.java))
        app.showAds()

    }

    private fun permissionPopup() {


        // The runtime check applies only on API 23 and later. Both permissions are requested when
        // write storage is not granted, with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {


            if (checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.SET_WALLPAPER
                    ), 1
                )
            }
        }

    }

}
