/*
 * Keeps favorites as keys set to true in the private "favorite" preferences file. add and remove
 * save asynchronously with apply, and list joins every key, each followed by a newline.
 */
package me.galtevio.offlinewallpaper

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

class WallFavorite(c:Context) {
    private val sp = c.getSharedPreferences("favorite", Context.MODE_PRIVATE)

    fun add(string: String) {
        // Adding an existing key only rewrites the same true value.
        sp.edit().putBoolean(string,true).apply()
    }
    fun remove(string: String) {
        sp.edit().remove(string).apply()
    }

    fun isFavorite(string: String) : Boolean{
        return sp.getBoolean(string,false)
    }

    fun list() : String {
        var s = ""
        var map = sp.all
        for (key in map.keys){
            s+=key+"\n"
        }
        Log.d("listkey",s)
        return s
    }

}
