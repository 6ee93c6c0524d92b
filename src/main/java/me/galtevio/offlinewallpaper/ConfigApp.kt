/*
 * Compile-time settings for the wallpaper app: ad delay, native ad count, ad identifiers and link
 * strings.
 */
package me.galtevio.offlinewallpaper

class ConfigApp {
    companion object {
        /**
         * Separate from Kapps.DELAY_ADS, which reads its value from a resource.
         */
        const val DELAY_ADS = 1
        const val NATIVE_SIZE = 5
        const val STARTAPP_ID = "YOUR_STARTAPP_ID"
        const val ADMOB_PUB = "ca-app-pub-3940256099942544~3347511713"
        const val ADMOB_BAN = "ca-app-pub-3940256099942544/6300978111"
        const val ADMOB_INT = "ca-app-pub-3940256099942544/1033173712"
        const val ADMOB_NATIVE = "ca-app-pub-3940256099942544/2247696110"
        const val PRIVACY_POLICY = "http://google.com/"
        const val MORE_APPS = ""
    }
}
