package me.galtevio.offlinewallpaper

import android.content.res.AssetManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowArscAssetManager14
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The host's asset listing as a device gives it: Robolectric lists the files inside the framework's
 * asset folders ("images/clock_font.png") where a device lists the folder itself ("images").
 */
@Implements(AssetManager::class)
class DeviceAssets : ShadowArscAssetManager14() {
    @RealObject
    private lateinit var real: AssetManager

    @Implementation
    protected fun list(path: String): Array<String>? =
        reflector(Lister::class.java, real).list(path)?.map { it.substringBefore('/') }?.distinct()?.toTypedArray()

    @ForType(AssetManager::class)
    private interface Lister {
        // @Direct reaches the real listing, not this shadow, so the override does not call itself.
        @Direct
        fun list(path: String): Array<String>?
    }
}
