package com.belmerix.launcher3.welcome

import android.content.Intent
import android.os.Looper
import android.widget.Button
import com.belmerix.launcher3.HubLauncher
import com.belmerix.launcher3.settings.Settings
import com.home.recipes.food.drink.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WelcomeFlowTest {

    private fun next(activity: android.app.Activity): Intent {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun startLeadsThroughTheDietAndIntolerancePagesBackToTheLauncherOnce() {
        // Settings is a process-wide singleton: start from a first run whatever ran before.
        listOf("launcher.first_run_activity_displayed", "launcher.has_prompted_set_as_default")
            .forEach { Settings.getInstance(RuntimeEnvironment.getApplication()).putBoolean(it, false) }
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.requireViewById<Button>(R.id.start_button).performClick()
        val extendedIntent = next(welcome)
        assertEquals(ExtendedWelcomeActivity::class.java.name, extendedIntent.component?.className)

        // This app is the default home here, so only the Diet and Intolerances pages show.
        val extended = Robolectric.buildActivity(ExtendedWelcomeActivity::class.java, extendedIntent).setup().get()
        val proceed = extended.requireViewById<Button>(R.id.button_continue)
        proceed.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(extended.getString(R.string.done), proceed.text.toString())
        proceed.performClick()
        assertEquals(HubLauncher::class.java.name, next(extended).component?.className)
        assertTrue(extended.isFinishing)

        // The launcher does not send the user to the welcome again.
        assertTrue(Settings.getInstance(extended).getBoolean("launcher.first_run_activity_displayed", false))
        val launcher = Robolectric.buildActivity(HubLauncher::class.java).setup().get()
        assertNotEquals(WelcomeActivity::class.java.name, shadowOf(launcher).nextStartedActivity?.component?.className)
    }
}
