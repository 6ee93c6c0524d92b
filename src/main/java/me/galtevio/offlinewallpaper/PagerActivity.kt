/*
 * Shows the app's shared wallpaper list in a swipeable pager that opens at the app's stored index.
 * The current page can be set as the wallpaper, saved, or passed to BitmapSaver.setAs, and can be
 * marked as a favorite. A button tap loads the image with Picasso, then action routes on the
 * tapped button's id. The like box is kept in step with WallFavorite by likeSet, which runs when
 * the screen opens and whenever scrolling settles.
 */
package me.galtevio.offlinewallpaper

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.CompoundButton

import android.app.WallpaperManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.huanhailiuxin.coolviewpager.CoolViewPager
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

import java.io.File

import kotlinx.android.synthetic.main.activity_pager.*

import me.galtevio.offlinewallpaper.adapter.BitmapSaver
import me.galtevio.offlinewallpaper.adapter.VPagerAdapter

class PagerActivity : AppCompatActivity(),View.OnClickListener{
    /**
     * Handles button2, button3 and button4; the view's id goes into the Picasso callback and picks
     * the action only after the bitmap has loaded.
     */
    override fun onClick(v: View) {
        var data = app.listwallpaper
        var index = vp.currentItem
        val url = data.get(index).image
            // Picasso holds the Target weakly, so targets keeps it; the item is taken at click
            // time, so a later swipe does not change which image is used.
            Picasso.get().load(url).into(object : Target {
                override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                    Log.e("BITMAPSAVE","failed save")
                    AlertDialog.Builder(this@PagerActivity).setMessage("Failed").show()
                }
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }
                override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
                    action(bitmap,v.id,url)
                }
            }.also { targets.add(it) })
            // showAds runs on every tap as soon as the load starts, whether or not the load later
            // succeeds.
            app.showAds()


    }
    /**
     * i is the tapped view's id. Any id other than button2 reaches the else branch, which builds
     * the path and folder; only button3 and button4 then write through BitmapSaver.
     */
    fun action(b: Bitmap,i : Int, url : String){
        if (i==R.id.button2){
            SetWallpaper(b,this)
        }else{
            // saved as DCIM/<app name>/<package name>.<image file name>
            // With no slash, lastIndexOf gives -1, so the whole url becomes the file name.
            var startIndex = url.lastIndexOf("/")+1
            var fileName =  url.substring(startIndex)
            var saveName = packageName+"."+fileName
            var dcim = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM)
            var outdir = File(dcim,getString(R.string.app_name))
            // The app-named folder is created on the first save; later saves find it and skip
            // mkdirs.
            if (!outdir.exists()){
                outdir.mkdirs()
            }
            // Built from the same dcim and app name as outdir, so the file lands in that folder.
            var outfile = File(dcim,getString(R.string.app_name)+"/"+saveName)
            if (i==R.id.button3){
                BitmapSaver(this,b,outfile).save()
            }
            if (i==R.id.button4){
                BitmapSaver(this,b,outfile).setAs()
            }
        }
    }
    /**
     * Building an instance starts the task, because init calls execute; callers only construct it,
     * as action does, since an AsyncTask can run once. A non-cancelable dialog shows in
     * onPreExecute, the wallpaper is set off the main thread, and onPostExecute reports the
     * result.
     */
    class SetWallpaper(b: Bitmap, c : Context) : AsyncTask<Void, Void, Boolean>() {

        var b = b
        var c = c

        /**
         * Declared before init, so it exists when execute runs onPreExecute synchronously on the
         * calling thread.
         */
        val alert = AlertDialog
            .Builder(c)
            .setView(R.layout.dialog_view)
            .create()

        init {
            this.execute()
        }

        override fun onPreExecute() {
            alert.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT))
            // Not cancelable, so the progress dialog stays until onPostExecute dismisses it.
            alert.setCancelable(false)
            alert.show()
            super.onPreExecute()
        }

        /**
         * Any exception from setBitmap becomes false, which makes onPostExecute show "Failed".
         */
        override fun doInBackground(vararg params: Void?): Boolean {
            try {
                WallpaperManager.getInstance(
                    c).setBitmap(b)
                return true
            }catch (e:Exception){
                e.printStackTrace()
                return false
            }


        }

        override fun onPostExecute(result: Boolean) {

            alert.dismiss()
            // This local dialog builder shadows the bitmap field b.
            val b = AlertDialog.Builder(c)
            if (result){
                b.setMessage("Wallpaper was successfully set")
                b.setPositiveButton("OK",null)
                // Opens the home screen; FLAG_ACTIVITY_NEW_TASK lets this start from any Context
                // c, not only an Activity.
                b.setNeutralButton("View HomeScreen"){ di, i ->
                    var homeintent = Intent(Intent.ACTION_MAIN)
                        .addCategory(Intent.CATEGORY_HOME)
                        .setFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK)
                    c.startActivity(homeintent)
                }
                b.show()
            }else{
                b.setMessage("Failed")
                b.show()
            }
        }
    }

    /**
     * app and wallFavorite are assigned at the top of onCreate, before the listeners that read
     * them are registered.
     */
    lateinit var app : SnjaApp
    lateinit var wallFavorite: WallFavorite
    /**
     * Grows by one Target per tap and keeps each for the activity's lifetime.
     */
    val targets = ArrayList<Target>()
    override fun onCreate(savedInstanceState: Bundle?) {
        app = (this.application as SnjaApp)
        wallFavorite = WallFavorite(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pager)
        // The adapter and vp.currentItem index the same list object, so onClick and getData read
        // the item that is shown.
        vp.adapter = VPagerAdapter(list = app.listwallpaper)
        // Jumps to app.indexwallpaper without a scroll animation.
        vp.setCurrentItem(app.indexwallpaper,false)
        vp.addOnPageChangeListener(object : CoolViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                // refresh the like box once scrolling has settled
                if (state!=0)return
                likeSet()
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
            }
        })
        button2.setOnClickListener(this)
        button3.setOnClickListener(this)
        button4.setOnClickListener(this)
        button_like.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
                var data = getData()
                // likeSet's own check already matches the stored state; only a tap changes it.
                if (checked == wallFavorite.isFavorite(data)) return
                if (checked){
                    wallFavorite.add(data)
                }else{
                    wallFavorite.remove(data)
                }
                app.showAds()

            }

        })
        // Runs after the like listener is attached; that listener sees the same stored value and
        // returns, so this first sync writes nothing.
        likeSet()

        // The banner ad is placed after the layout is set, since it needs the banner view.
        app.ads.banner(banner)
    }

    /**
     * Setting isChecked fires onCheckedChanged, which returns early because the new value equals
     * isFavorite.
     */
    fun likeSet(){
        var data = getData()
        button_like.isChecked = wallFavorite.isFavorite(data)
    }

    // favorite key of the current wallpaper: "<thumb>|<image>"
    fun getData(): String {
        var data = app.listwallpaper
        var index = vp.currentItem
        var wall = data.get(index)
        // Example: thumb "t.jpg" and image "i.jpg" give the key "t.jpg|i.jpg".
        return wall.thumb+"|"+wall.image
    }
    /**
     * Same lookup as getData, but returns only the image url.
     */
    fun getUrl(): String {
        var data = app.listwallpaper
        var index = vp.currentItem
        var wall = data.get(index)
        return wall.image
    }
}
