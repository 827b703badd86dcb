package com.belmerix.launcher3.custom

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.HubLauncher
import com.belmerix.launcher3.settings.Settings
import com.home.recipes.food.drink.R
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedPageTest {

    @Test
    fun theLaunchersFeedPageShowsTheRecipeFeedFromTheServer() {
        val app = RuntimeEnvironment.getApplication()
        // Past the welcome and the first default prompt.
        HubLauncher.setHasLoggedConversionEvent(app, "launcher.first_run_activity_displayed")
        HubLauncher.setHasLoggedConversionEvent(app, "launcher.has_prompted_set_as_default")
        // Other runs on this machine may hold the port for a moment.
        val server = (1..300).firstNotNullOfOrNull { runCatching { LocalApiServer.start(8089) }.getOrElse { Thread.sleep(200); null } }!!
        try {
            val intent = Intent(HubLauncher.ACTION_MOVE_TO_CUSTOM_CONTENT).setClass(app, HubLauncher::class.java)
            val launcher = Robolectric.buildActivity(HubLauncher::class.java, intent).setup().get()
            val feed = launcher.requireViewById<RecyclerView>(R.id.rv_popular_meals)
            val end = System.currentTimeMillis() + 20_000
            while ((feed.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            feed.layout(0, 0, 1080, 1920)
            val shown = feed.children.mapNotNull { row -> row.findViewById<TextView>(R.id.tv_title)?.text?.toString() }.toList()
            assertTrue(shown.toString(), app.getString(R.string.popular_meals) in shown)
        } finally {
            server.stop()
            // Settings is a process-wide singleton: leave later tests a first run.
            listOf("launcher.first_run_activity_displayed", "launcher.has_prompted_set_as_default")
                .forEach { Settings.getInstance(app).putBoolean(it, false) }
        }
    }
}
