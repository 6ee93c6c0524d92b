package me.galtevio.offlinewallpaper.adapter

/**
 * Told which wallpaper was tapped: its index in the application's listwallpaper.
 */
interface WallClick {
    fun onWallClicked(pos: Int)
}
