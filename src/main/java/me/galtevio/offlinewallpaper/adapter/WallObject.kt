/*
 * Wallpaper URLs; index sits outside the constructor, so equality ignores it.
 */
package me.galtevio.offlinewallpaper.adapter

data class WallObject(
    var thumb: String,
    var image: String
) {
    var index : Int = 0
}
