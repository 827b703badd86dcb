/*
 * Robolectric tests of the first-run welcome flow. The start button leads to the extended welcome,
 * whose continue button pages from Diet to Intolerances and then hands back to the launcher, which
 * then no longer sends the user to the welcome. Other tests send the Home-key broadcast to close
 * the screens or to start the default-launcher service, prompt to become the default home, save a
 * tapped diet, and open the terms link through a chooser. firstRun clears the two first-run flags
 * before each test, and next idles the main looper so that starts posted by click handlers are
 * recorded before they are read.
 */
package com.belmerix.launcher3.welcome

import android.content.Intent
import android.os.Looper
import android.widget.Button
import com.belmerix.launcher3.HubLauncher
import com.belmerix.launcher3.settings.Settings
import com.belmerix.launcher3.util.DefaultLauncherService
import com.home.recipes.food.drink.R
import android.content.ComponentName
import android.content.pm.PackageManager
import android.text.Spanned
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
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

    /**
     * Each call takes one queued intent off the activity's shadow, so two calls in a row read two
     * different starts.
     */
    private fun next(activity: android.app.Activity): Intent {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(activity).nextStartedActivity
    }

    @Before
    fun firstRun() {
        // Settings is a process-wide singleton: start from a first run whatever ran before.
        listOf("launcher.first_run_activity_displayed", "launcher.has_prompted_set_as_default")
            .forEach { Settings.getInstance(app).putBoolean(it, false) }
    }

    /**
     * The shared Robolectric application: Settings, broadcasts and the package manager tweaks all
     * go through it, so they are seen by every activity built here.
     */
    private val app = RuntimeEnvironment.getApplication()

    /** What the system sends on a Home press. */
    private fun pressHome() {
        // The "homekey" reason is what sets this apart from other dialog-closing broadcasts.
        // Idling afterwards lets receivers registered by the activities under test handle it
        // before the assertions run.
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun startLeadsThroughTheDietAndIntolerancePagesBackToTheLauncherOnce() {
        // setup() runs create, start and resume, so the views exist and can be clicked.
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        welcome.requireViewById<Button>(R.id.start_button).performClick()
        // The extended welcome below is built from this same intent, so any extras the start
        // button put on it reach it.
        val extendedIntent = next(welcome)
        assertEquals(ExtendedWelcomeActivity::class.java.name, extendedIntent.component?.className)

        // This app is the default home here, so only the Diet and Intolerances pages show.
        val extended = Robolectric.buildActivity(ExtendedWelcomeActivity::class.java, extendedIntent).setup().get()
        // The first click moves from the Diet page to the Intolerances page. The button only reads
        // "done" once the posted page change has run, hence the idle. The second click leaves for
        // the launcher.
        val proceed = extended.requireViewById<Button>(R.id.button_continue)
        proceed.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(extended.getString(R.string.done), proceed.text.toString())
        proceed.performClick()
        assertEquals(HubLauncher::class.java.name, next(extended).component?.className)
        assertTrue(extended.isFinishing)

        // The launcher does not send the user to the welcome again.
        assertTrue(Settings.getInstance(extended).getBoolean("launcher.first_run_activity_displayed", false))
        // Built after the flag is set. The null-safe chain lets the check pass both when nothing
        // is started and when something other than the welcome is started.
        val launcher = Robolectric.buildActivity(HubLauncher::class.java).setup().get()
        assertNotEquals(WelcomeActivity::class.java.name, shadowOf(launcher).nextStartedActivity?.component?.className)
    }

    @Test
    fun homeClosesTheWelcomeAndEndsTheExtendedWelcomeAtTheLauncher() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        pressHome()
        assertTrue(welcome.isFinishing)

        // Built without an intent: the Home press alone must finish it and start the launcher.
        val extended = Robolectric.buildActivity(ExtendedWelcomeActivity::class.java).setup().get()
        pressHome()
        assertEquals(HubLauncher::class.java.name, next(extended).component?.className)
        assertTrue(extended.isFinishing)
    }

    @Test
    fun homeWhileNotTheDefaultHomeStartsTheDefaultLauncherService() {
        // Disabling the launcher component stops the app from being the default home, which turns
        // the Home press into a start of the default-launcher service.
        app.packageManager.setComponentEnabledSetting(
            ComponentName(app, HubLauncher::class.java), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0)
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        pressHome()
        val service = shadowOf(app).nextStartedService
        // The started service intent is resolved through the package manager, so the check holds
        // however the intent names its target.
        assertEquals(DefaultLauncherService::class.java.name, app.packageManager.resolveService(service, 0)!!.serviceInfo.name)
    }

    @Test
    fun whileNotTheDefaultHomeContinueOnTheFirstPageAsksToBecomeIt() {
        app.packageManager.setComponentEnabledSetting(
            ComponentName(app, HubLauncher::class.java), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0)
        val extended = Robolectric.buildActivity(ExtendedWelcomeActivity::class.java).setup().get()
        // Idled so the first page is in place before continue is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        extended.requireViewById<Button>(R.id.button_continue).performClick()
        val started = next(extended)
        assertEquals(DefaultLauncherActivity::class.java.name, started.component?.className)
        assertEquals("welcome_extended", started.getStringExtra("from"))
        // The prompt is both tagged with its source and recorded as a conversion event under the
        // prompted flag.
        assertTrue(HubLauncher.hasLoggedConversionEvent(app, "launcher.has_prompted_set_as_default"))
    }

    @Test
    fun aDietTappedOnTheWelcomePageIsSavedForTheFeedAndThePageSurvivesRecreation() {
        val controller = Robolectric.buildActivity(ExtendedWelcomeActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val grid = controller.get().requireViewById<RecyclerView>(R.id.recipe_welcome_categories_recycler)
        // Eleven diet choices. A RecyclerView only creates view holders during layout, so it is
        // measured and laid out before position 5, the one saved as "Vegan", can be clicked.
        assertEquals(11, grid.adapter!!.itemCount)
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(5)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Vegan", Preferences.from(app).getString("Diet", null))
        Preferences.from(app).setString("Diet", "")

        // recreate() destroys the activity and creates it again with the saved state; the Diet
        // page must still be the one showing.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val title = controller.get().requireViewById<TextView>(R.id.title)
        assertEquals(app.getString(R.string.welcome_diet_screen_title), title.text.toString())
    }

    @Test
    fun aTermsLinkOpensAChooserAndBackIsIgnored() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        val text = welcome.requireViewById<TextView>(R.id.privacy_policy).text as Spanned
        // The first URLSpan in the privacy-policy text is the link under test.
        val link = text.getSpans(0, text.length, URLSpan::class.java).first()
        // The text's own movement method hands a tapped link here; the JVM's legacy text layout
        // can't map a tap point to a character, so the link is handed over as the tap would.
        welcome.onLinkClicked(link.url)
        val chooser = next(welcome)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps an intent whose data string is exactly the link's url.
        assertEquals(link.url, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.dataString)

        // Back is swallowed on this screen: the activity keeps running.
        welcome.onBackPressed()
        assertFalse(welcome.isFinishing)
    }
}
