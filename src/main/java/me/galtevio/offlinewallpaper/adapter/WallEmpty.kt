/*
 * Marker entry that makes WallAdapter show an ad placeholder row.
 */
package me.galtevio.offlinewallpaper.adapter

class WallEmpty {
}
