package com.belmerix.launcher3

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.Assume.assumeTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/**
 * Starts the app on the JVM host and writes a PNG of the screen (not part of the test run; see the
 * README). -Dstart.intent: a class name or an intent URI (default: the launcher's MAIN intent);
 * -Dstart.out: the PNG (default target/screens/start.png); -Dstart.qualifiers: e.g. w411dp-h891dp.
 * The local API server answers on the port of server_base_url while the screen runs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        assumeTrue(System.getProperty("start.run") != null || System.getProperty("start.intent") != null)
        System.getProperty("start.qualifiers")?.let { RuntimeEnvironment.setQualifiers(it) }
        val app = RuntimeEnvironment.getApplication()
        val server = LocalApiServer.start(8089)
        try {
            val spec = System.getProperty("start.intent") ?: "intent:#Intent;action=android.intent.action.MAIN;category=android.intent.category.LAUNCHER;end"
            val intent = if (spec.startsWith("intent:")) Intent.parseUri(spec, Intent.URI_INTENT_SCHEME) else Intent().setClassName(app, spec)
            val target = intent.component?.className
                ?: app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(target) as Class<android.app.Activity>
            var activity = Robolectric.buildActivity(cls, intent.setClassName(app, target)).setup().get()
            val looper = shadowOf(Looper.getMainLooper())
            repeat(20) { looper.idle(); Thread.sleep(50) }
            // A screen that hands over at once (the launcher opens the welcome on first run): show the next one.
            shadowOf(activity).nextStartedActivity?.takeIf { activity.isFinishing || it.component != null }?.let { next ->
                @Suppress("UNCHECKED_CAST")
                val nextCls = Class.forName(next.component!!.className) as Class<android.app.Activity>
                activity = Robolectric.buildActivity(nextCls, next).setup().get()
                repeat(20) { looper.idle(); Thread.sleep(50) }
            }
            val decor = activity.window.decorView
            val bitmap = Bitmap.createBitmap(decor.width.coerceAtLeast(1), decor.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            var result = -1
            PixelCopy.request(activity.window, bitmap, { result = it }, Handler(Looper.getMainLooper()))
            looper.idle()
            if (result != PixelCopy.SUCCESS) decor.draw(Canvas(bitmap))
            val out = File(System.getProperty("start.out") ?: "target/screens/start.png")
            out.parentFile?.mkdirs()
            FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("start: ${activity.javaClass.name} -> $out")
            dump(decor, 0)
        } finally {
            server.stop()
        }
    }

    private fun dump(view: View, depth: Int) {
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? android.widget.TextView)?.text?.takeIf { it.isNotEmpty() }
        if (view.visibility == View.VISIBLE) println("  ".repeat(depth) + view.javaClass.simpleName + (id?.let { " #$it" } ?: "") + (text?.let { " \"$it\"" } ?: ""))
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) dump(view.getChildAt(i), depth + 1)
    }
}
