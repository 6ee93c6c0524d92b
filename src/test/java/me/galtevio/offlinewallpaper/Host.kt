package me.galtevio.offlinewallpaper

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The host's part of a start, as a device does it: the manifest's content providers, then the
 * activity that the manifest names as launcher.
 */
object Host {
    fun launch(): Activity {
        val app = RuntimeEnvironment.getApplication()
        val pm = app.packageManager
        // Providers are set up before the launcher starts, as a device creates them before any
        // activity; a package without providers skips this.
        pm.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        // Throws when the manifest names no launcher activity.
        return start(pm.getLaunchIntentForPackage(app.packageName)!!)
    }

    /** Creates, starts and resumes the activity that an intent names, as the system does. */
    fun start(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** From the launcher, taps Enter and waits for the grid of wallpapers. */
    fun enter(): MainActivity {
        val splash = launch()
        splash.findViewById<View>(R.id.enter).performClick()
        val main = start(shadowOf(splash).nextStartedActivity) as MainActivity
        // The grid fills from background work, so an empty list means it has not arrived yet.
        idleUntil { main.list.isNotEmpty() }
        return main
    }

    /** Taps the grid cell at an adapter position and opens the pager that it starts. */
    fun open(main: MainActivity, position: Int): PagerActivity {
        // The holder is made and bound here, so the tap goes to the view the adapter gives that
        // position.
        val holder = main.adapter.createViewHolder(main.findViewById(R.id.rec), main.adapter.getItemViewType(position))
        main.adapter.bindViewHolder(holder, position)
        holder.itemView.performClick()
        return start(shadowOf(main).nextStartedActivity) as PagerActivity
    }

    /**
     * Runs the main looper and its clock until done(), letting background work (AsyncTask,
     * Picasso) post to it.
     */
    fun idleUntil(done: () -> Boolean) {
        // The limit is ten seconds of wall time, not looper time; done() is checked after every 10
        // ms step, so idleUntil { true } runs just one step.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            // The pause gives background threads time to post before the next step.
            Thread.sleep(10)
        }
    }
}
