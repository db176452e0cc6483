package com.taltania.app

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.drake.net.NetConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The start command: the app started as Android would start it, in Robolectric, against the stand-in servers.
 *
 *     mvn -B test -Dtest=AppStarter -Dsurefire.failIfNoSpecifiedTests=false \
 *         [-Dstart.activity=com.taltania.app.ui.x.Y] [-Dstart.extras=DATA=1,TYPE=2]
 *
 * App.onCreate runs, then the launcher activity (or start.activity with the start.extras: ints, longs
 * (5L), true/false, else strings) goes through create/start/resume/visible; an activity that finishes
 * after starting another (Splash → MainActivity) is followed. Once the network is quiet it prints every
 * visible view with text, indented by depth (also to target/screen.txt), and draws the screen to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStarter {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun start() {
        TestEnv.start()
        val intent = System.getProperty("start.activity")?.takeIf { it.isNotBlank() }
            ?.let { Intent().setClassName(app, it) }
            ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        System.getProperty("start.extras")?.takeIf { it.isNotBlank() }?.split(Regex(",(?=\\w+=)"))?.forEach {
            val (k, v) = it.split("=", limit = 2)
            when {
                v == "true" || v == "false" -> intent.putExtra(k, v.toBoolean())
                v.toIntOrNull() != null -> intent.putExtra(k, v.toInt())
                v.removeSuffix("L").toLongOrNull() != null -> intent.putExtra(k, v.removeSuffix("L").toLong())
                else -> intent.putExtra(k, v)
            }
        }
        var activity = build(intent)
        while (true) {
            settle()
            if (!activity.isFinishing) break
            val next = shadowOf(app).nextStartedActivity ?: break
            activity = build(next)
        }
        val out = StringBuilder("Activity ${activity.javaClass.name}\n")
        print(activity.findViewById(android.R.id.content), 1, out)
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }
        dialogs.forEach { d: Dialog -> out.append("Dialog ${d.javaClass.simpleName}\n"); print(d.window!!.decorView, 1, out) }
        System.out.println(out)
        File("target").mkdirs()
        File("target/screen.txt").writeText(out.toString())
        draw(activity, dialogs)
    }

    private fun build(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Runs the main looper (the clock moving on in steps) until no request has run for a while. */
    private fun settle() {
        var quiet = 0
        val end = System.currentTimeMillis() + 30000
        while (quiet < 10 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            Thread.sleep(30)
            quiet = if (NetConfig.okHttpClient.dispatcher.runningCallsCount() == 0) quiet + 1 else 0
        }
    }

    private fun print(v: View, depth: Int, out: StringBuilder) {
        if (!v.isShown) return
        if (v is TextView) {
            val text = v.text?.toString()?.takeIf { it.isNotBlank() } ?: v.hint?.let { "[$it]" }
            if (text != null) {
                val id = if (v.id > 0) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
                out.append("  ".repeat(depth)).append(v.javaClass.simpleName).append(id?.let { " #$it" } ?: "")
                    .append(" \"").append(text.replace("\n", "\\n")).append("\"\n")
            }
        }
        if (v is ViewGroup) for (i in 0 until v.childCount) print(v.getChildAt(i), depth + 1, out)
    }

    /** The activity's window, with the shown dialogs over it (centred on a dimmed screen). */
    private fun draw(activity: Activity, dialogs: List<Dialog>) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        for (d in dialogs) {
            val v = d.window!!.decorView
            canvas.drawColor(Color.argb(100, 0, 0, 0))
            canvas.save()
            canvas.translate((root.width - v.width) / 2f, (root.height - v.height) / 2f)
            v.draw(canvas)
            canvas.restore()
        }
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        System.out.println("Screen saved to target/screen.png (${bitmap.width}x${bitmap.height})")
    }
}
