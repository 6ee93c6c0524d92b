package android.app.wallpaper

/**
 * Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which SDK 35 lacks; the
 * compile SDK on a Gradle test classpath hides that. Without it WallpaperManager fails to load.
 */
class WallpaperDescription
