/*
 * Scans the app's asset root for image files in the background, turns each into a WallObject whose
 * thumb and image are the same android_asset URL, and hands the list to the listener on the UI
 * thread. A non-cancelable dialog covers the screen from onPreExecute until onPostExecute
 * dismisses it.
 */
package me.galtevio.offlinewallpaper.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.util.Log
import androidx.appcompat.app.AlertDialog
import me.galtevio.offlinewallpaper.R

class AssetAsync(var c : Context) : AsyncTask<Void, Void, Boolean>(){

    var list : ArrayList<WallObject> = arrayListOf()
    var listener : AssetAsyncListener? = null
    interface AssetAsyncListener {
        fun onAssetAsyncResult(list: ArrayList<WallObject>)
    }

    /**
     * Sets the callback and starts the task at once; an AsyncTask runs only once, so each instance
     * allows a single call.
     */
    fun listener(listener : AssetAsyncListener) {
        this.listener = listener
        execute()
    }


    val alert = AlertDialog.Builder(c)
        .setView(R.layout.dialog_view)
        .create()


    override fun onPreExecute() {
        super.onPreExecute()
        alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert.setCancelable(false)
        alert.show()
    }

    override fun doInBackground(vararg params: Void?): Boolean {
        val files = c.resources.assets.list("")
        var assets = arrayListOf<String>()

        // Suffix match is case-sensitive: "a.jpg" is kept, "a.JPG" is not.
        files!!.forEach { if (it.endsWith("png") || it.endsWith("jpg") || it.endsWith("gif") || it.endsWith("jpeg")) assets.add(it) }

        assets.forEach {
            val thumb = "file:///android_asset/${it.trim()}"
            val image = "file:///android_asset/${it.trim()}"

            list.add(WallObject(thumb = thumb,image = image))
        }


        return true
    }

    override fun onPostExecute(result: Boolean?) {
        alert.dismiss()
        if (listener == null) return

        listener!!.onAssetAsyncResult(list)


        Log.d("AssetAsync", "${list.size}")
    }
}
