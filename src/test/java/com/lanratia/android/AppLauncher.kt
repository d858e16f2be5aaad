/*
 * Walks the app's own chain of screens under Robolectric. It builds the manifest's launcher
 * activity, lets it run until it starts another screen or time runs out, follows that intent and
 * repeats until a screen starts nothing. Each screen's visible texts are printed, and the last
 * screen is drawn into a PNG file.
 */
package com.lanratia.android

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app as a user would (README: "Start the app"): the launcher activity that the manifest
 * declares, against the back-end stand-in, following each screen the app opens by itself. Prints the
 * texts on each screen and writes a screenshot of the last one. -Dlaunch.signedIn=true signs in first.
 * Not a test of its own: surefire runs it only when asked for by name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher : AppTestBase() {

    @Test
    fun launch() {
        println("Back-end stand-in at " + server.baseUrl())
        // A missing property reads as false, so by default the app starts signed out.
        if (System.getProperty("launch.signedIn").toBoolean()) signedIn()
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        while (intent != null) {
            val type = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            activity = Robolectric.buildActivity(type, intent).setup().get()
            // Timers run at once; network answers get up to five seconds.
            val end = System.currentTimeMillis() + 5_000
            // Each round moves the paused main looper's clock by one second, so posted delays
            // fire, then sleeps 50 ms of real time for network threads; the loop ends once a new
            // activity is started.
            while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                Thread.sleep(50)
            }
            println("== " + type.simpleName)
            texts(activity.window.decorView).forEach { println("   $it") }
            // nextStartedActivity also removes the intent it returns; null ends the walk on the
            // current screen.
            intent = shadowOf(activity).nextStartedActivity
        }
        val root = activity!!.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(System.getProperty("launch.screenshot", "target/screenshot.png")).absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }

    /**
     * Depth first in child order; an invisible or gone view hides its whole subtree, and blank
     * texts are skipped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
