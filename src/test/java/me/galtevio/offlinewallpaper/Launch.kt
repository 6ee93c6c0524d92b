package me.galtevio.offlinewallpaper

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Starts the app in its host, Robolectric, and prints what the screen shows: each visible view
 * with an id, and its text. Not part of the test run; README gives the command.
 */
@RunWith(RobolectricTestRunner::class)
class Launch {
    @Test
    fun start() {
        val activity = Host.launch()
        Host.idleUntil { true }
        println("== ${activity.javaClass.simpleName}")
        show(activity.window.decorView, "")
    }

    private fun show(v: View, indent: String) {
        // A hidden view and everything below it are left out.
        if (v.visibility != View.VISIBLE) return
        var next = indent
        // Only ids in the app's 0x7f package are printed; other views keep their parent's indent,
        // so their children line up under that parent.
        if (v.id ushr 24 == 0x7f) {
            val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
            println("$indent${v.resources.getResourceEntryName(v.id)} (${v.javaClass.simpleName})$text")
            next = "$indent  "
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) show(v.getChildAt(i), next)
    }
}
