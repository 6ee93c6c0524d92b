/*
 * Writes a bitmap to the given file as full-quality PNG off the UI thread and registers it with
 * the media scanner. Back on the UI thread, it opens either a set-as chooser or a viewer for that
 * file. save and setAs only decide which of the two follows, by setting setas before execute, and
 * onPostExecute reads it. A blocking progress dialog shows for the whole run, and an empty result
 * string signals failure.
 */
package me.galtevio.offlinewallpaper.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.AsyncTask
import androidx.appcompat.app.AlertDialog
import me.galtevio.offlinewallpaper.R
import java.io.File
import java.io.FileOutputStream

class BitmapSaver(var c : Context , var b : Bitmap, var file: File) : AsyncTask<Void, Void, String>(){

    val alert = AlertDialog.Builder(c)
        .setView(R.layout.dialog_view)
        .create()

    /**
     * Read in onPostExecute to choose goSetAs over goSave; each instance can be executed once, so
     * only one of save or setAs may be called.
     */
    var setas = false

    fun save() {
        setas = false
        execute()
    }

    fun setAs() {
        setas = true
        execute()
    }


    override fun onPreExecute() {
        alert.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alert.setCancelable(false)
        alert.show()
        super.onPreExecute()
    }


    override fun doInBackground(vararg params: Void?): String {
        var check = ""
        try {

            writeBitmap(file, b, Bitmap.CompressFormat.PNG, 100)
            // The scan runs asynchronously with no callback, so the file may reach the gallery
            // after the task finishes.
            MediaScannerConnection.scanFile(c, arrayOf(file.path), arrayOf("image/*"), null)

            // Stays empty if writing fails; onPostExecute then opens nothing for the file.
            check = file.absolutePath
        } catch ( e : Exception ) {
            e.printStackTrace()
        }
        return check
    }

    override fun onPostExecute(result: String) {
        super.onPostExecute(result)

        alert.dismiss()


        if (result.isEmpty())
            AlertDialog.Builder(c).setMessage("Failed").show()
        else if (setas)
            goSetAs()
        else
            goSave()
    }


    private fun writeBitmap(target: File, bitmap: Bitmap, format: Bitmap.CompressFormat, quality: Int): File {
        val stream = FileOutputStream(target)
        bitmap.compress(format, quality, stream)
        stream.flush()
        stream.close()
        return target
    }


    fun goSetAs() {
        val intent = Intent(Intent.ACTION_ATTACH_DATA)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.setDataAndType(Uri.fromFile(file), "image/*")
        intent.putExtra("mimeType", "image/*")
        c.startActivity(Intent.createChooser(intent, "Set as:"))
    }

    fun goSave() {

        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(Uri.fromFile(file), "image/*")
        c.startActivity(intent)
    }


}
