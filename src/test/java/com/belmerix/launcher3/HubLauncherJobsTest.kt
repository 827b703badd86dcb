/*
 * Exercises HubLauncher's work at start, resume, Home presses and local broadcasts under
 * Robolectric. It counts analytics events from Timber log lines and reads ShadowActivity's started
 * intents to see which screens opened. The before step marks the welcome and the default-home
 * prompt as done, clears the first-load flags, plants a Timber tree and resets
 * LocalBroadcastManager's singleton. The after step uproots the tree and clears all of these
 * flags. Settings is shared across the process, so each test depends on that reset order.
 */
package com.belmerix.launcher3

import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings.ACTION_HOME_SETTINGS
import android.view.KeyEvent
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.launcher3.R
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.launcher3.dialogs.WebViewDialogActivity
import com.belmerix.launcher3.search.LauncherSearchActivity
import com.belmerix.launcher3.settings.Settings
import com.belmerix.launcher3.view.LoadingOverlayView
import com.belmerix.launcher3.welcome.DefaultLauncherActivity
import com.belmerix.spoco.push.MobileWebPushActionActivity
import com.belmerix.spoco.push.MobileWebPushMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import timber.log.Timber
import java.time.Duration

/** The home screen's own jobs, in the real app (HubLauncherApp), past the welcome and the first prompt. */
@RunWith(RobolectricTestRunner::class)
class HubLauncherJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every use asks Settings.getInstance again instead of keeping an instance from
     * construction.
     */
    private val settings get() = Settings.getInstance(app)
    private val logged = mutableListOf<String>()
    /**
     * Keeps each message logged while the tree is planted, in order; events() searches these.
     */
    private val tree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) { logged += message }
    }

    @Before
    fun pastTheFirstRun() {
        // Without these, every launch below would stop at the welcome screen or the default-home
        // prompt instead of reaching the home screen.
        listOf(HubLauncher.FIRST_RUN_ACTIVITY_DISPLAYED, HubLauncher.HAS_PROMPTED_SET_AS_DEFAULT)
            .forEach { HubLauncher.setHasLoggedConversionEvent(app, it) }
        // Other tests' launchers may have had the first load.
        listOf(HubLauncher.WORKSPACE_LOADING_DISPLAYED, HubLauncher.SWIPE_TUTORIAL_DISPLAYED).forEach { settings.putBoolean(it, false) }
        // Planted per test and uprooted after it, so one test's tree does not collect another
        // test's messages.
        Timber.plant(tree)
        // The local broadcasts' singleton outlives each test's app: drop the launchers of earlier tests.
        LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun firstRunAgain() {
        Timber.uproot(tree)
        // Settings is a process-wide singleton: leave later tests a first run.
        listOf(HubLauncher.FIRST_RUN_ACTIVITY_DISPLAYED, HubLauncher.HAS_PROMPTED_SET_AS_DEFAULT, "is_role_request",
            HubLauncher.WORKSPACE_LOADING_DISPLAYED, HubLauncher.SWIPE_TUTORIAL_DISPLAYED).forEach { settings.putBoolean(it, false) }
    }

    /** The start from the app list. */
    private fun fromAppList() = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, HubLauncher::class.java)

    /**
     * setClass points any intent at HubLauncher, so callers can pass intents that carry only
     * extras.
     */
    private fun launch(intent: Intent = fromAppList()) =
        Robolectric.buildActivity(HubLauncher::class.java, intent.setClass(app, HubLauncher::class.java)).setup()

    /** The app's home screen is off, so another app (none here) is the default home. */
    private fun notDefault() = app.packageManager.setComponentEnabledSetting(
        ComponentName(app, HubLauncher::class.java), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0)

    /** What the system sends on a Home press. */
    private fun pressHome() {
        // The "homekey" reason is sent in the broadcast, and idle() delivers it before the caller
        // checks what was started.
        app.sendBroadcast(Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Counts log lines containing "event = [name]". The brackets keep launcher_set_as_default from
     * matching inside launcher_not_set_as_default.
     */
    private fun events(name: String) = logged.count { "event = [$name]" in it }

    @Test
    fun theOutcomeOfTheDefaultHomeRequestIsLoggedOnceAtTheStartAfterIt() {
        // Undoes the before step for this key, so this start is the one that asks.
        settings.putBoolean(HubLauncher.HAS_PROMPTED_SET_AS_DEFAULT, false)
        // The start that asks ends in onCreate, as on a device (no onStart after finish).
        val controller = Robolectric.buildActivity(HubLauncher::class.java, fromAppList())
        // Disabled before create, so the first onCreate already sees this app as not the default
        // home.
        notDefault()
        val asking = controller.create().get()
        assertTrue(asking.isFinishing)
        assertEquals(DefaultLauncherActivity::class.java.name, shadowOf(asking).nextStartedActivity.component?.className)
        // Nothing is logged at the asking start itself.
        assertEquals(0, events("launcher_not_set_as_default"))

        // The user makes the app the home app; the next start logs it, a later one nothing more.
        app.packageManager.setComponentEnabledSetting(
            ComponentName(app, HubLauncher::class.java), PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, 0)
        launch()
        launch()
        // Across two full starts after the component is enabled again, exactly one set-as-default
        // event appears and no not-set event.
        assertEquals(1, events("launcher_set_as_default"))
        assertEquals(0, events("launcher_not_set_as_default"))
    }

    @Test
    fun aPromptDefaultIntentAsksForTheHomeRoleAtCreateAndAsANewIntent() {
        // A prompt intent that names a notification as its source opens home settings at create
        // and logs reminder_clicked once.
        val controller = launch(Intent().putExtra(HubLauncher.EXTRA_PROMPT_DEFAULT, true).putExtra(HubLauncher.EXTRA_PROMPT_FROM, "notification"))
        assertEquals(ACTION_HOME_SETTINGS, shadowOf(controller.get()).nextStartedActivity.action)
        assertEquals(1, events("reminder_clicked"))

        // This intent reaches onNewIntent and has no EXTRA_PROMPT_FROM. It opens home settings
        // again, while reminder_clicked stays at 1.
        controller.newIntent(Intent(app, HubLauncher::class.java).putExtra(HubLauncher.EXTRA_PROMPT_DEFAULT, true))
        assertEquals(ACTION_HOME_SETTINGS, shadowOf(controller.get()).nextStartedActivity.action)
        assertEquals(1, events("reminder_clicked"))
    }

    @Test
    fun whileNotTheDefaultHomeEveryOtherStartPrompts() {
        val controller = launch()
        notDefault()
        // Drains every queued started intent and counts the home-settings ones, so each check sees
        // only what the latest restart started.
        val prompts = { generateSequence { shadowOf(controller.get()).nextStartedActivity }.count { it.action == ACTION_HOME_SETTINGS } }
        // Each stop and restart is one more start while not the default; the prompts go 1, 0, 1.
        controller.pause().stop().restart()
        assertEquals(1, prompts())
        controller.stop().restart()
        assertEquals(0, prompts())
        controller.stop().restart()
        assertEquals(1, prompts())
    }

    @Test
    fun twoHomePressesOpenSearchWhileDefaultAndOnePromptsWhileNot() {
        val launcher = launch().get()
        pressHome()
        // Two presses 100 ms apart open LauncherSearchActivity, with source "home_btn", while the
        // app is the default.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        pressHome()
        val search = shadowOf(launcher).nextStartedActivity
        assertEquals(LauncherSearchActivity::class.java.name, search.component?.className)
        assertEquals("home_btn", search.getStringExtra("source"))

        notDefault()
        // While not the default, a single press already opens home settings.
        pressHome()
        assertEquals(ACTION_HOME_SETTINGS, shadowOf(launcher).nextStartedActivity.action)
    }

    @Test
    fun aLongBackPressStartsTheSystemSearch() {
        val launcher = launch().get()
        // Returns true, consuming the long press, and queues no activity start on the launcher
        // itself.
        assertTrue(launcher.onKeyLongPress(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertNull(shadowOf(launcher).nextStartedActivity)
    }

    @Test
    fun theRecreateBroadcastRecreatesTheLauncher() {
        val controller = launch()
        val first = controller.get()
        // Sent through the fresh manager from the before step. After idling, the controller holds
        // a new activity instance.
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent(HubLauncher.ACTION_RECREATE))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(first, controller.get())
    }

    @Test
    fun aChangedNativeAdsValueRebuildsTheFeedAtTheNextResume() {
        val controller = launch()
        val feed = controller.get().workspace.getChildAt(0)
        val prefs = ServerValuesExtension.getPrefs(app)
        // Flips the stored value from whatever it was, so the test works from either starting
        // state; commit writes it at once.
        prefs.edit().putBoolean(ServerValuesExtension.KEY_NATIVE_ADS_ENABLED, !prefs.getBoolean(ServerValuesExtension.KEY_NATIVE_ADS_ENABLED, false)).commit()
        // Changing the value alone leaves the same feed view in place.
        assertTrue(feed === controller.get().workspace.getChildAt(0))
        controller.pause().resume()
        // Only the pause and resume replace the first workspace child.
        assertNotSame(feed, controller.get().workspace.getChildAt(0))
    }

    @Test
    fun theFirstLoadShowsTheOverlayThenTheTutorialAndALaterStartNeither() {
        val launcher = launch().get()
        assertTrue(launcher.isLoadingContainerVisible)
        // The feed page holds a view of the same id; the lookup finds the host's overlay first.
        assertTrue(launcher.findViewById<View>(R.id.loading_container) is LoadingOverlayView)
        // After 3 seconds of looper time, the swipe tutorial is logged once and the overlay is
        // hidden.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(1, events("swipe_tutorial_activity_displayed"))
        assertFalse(launcher.isLoadingContainerVisible)
        // A further 15 seconds after the overlay has hidden log no loading_forever event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals(0, events("loading_forever"))

        // The first load recorded its flags in Settings, so a second launcher shows no overlay and
        // the tutorial count stays at 1.
        val later = launch().get()
        assertFalse(later.isLoadingContainerVisible)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(1, events("swipe_tutorial_activity_displayed"))
    }

    @Test
    fun theToolbarNotificationIsPostedAgainAtResumeOnceGone() {
        val controller = launch()
        val notifications = app.getSystemService(NotificationManager::class.java)!!
        // Launching posts one notification whose custom content view uses the tools_notification
        // layout.
        assertEquals(R.layout.tools_notification, notifications.activeNotifications.single().notification.contentView.layoutId)
        notifications.cancelAll()
        // After cancelAll, the pause, resume and postResume post it again, leaving exactly one
        // active.
        controller.pause().resume().postResume()
        assertEquals(1, notifications.activeNotifications.size)
    }

    @Test
    fun aLaunchWithAWebPushOpensThePushWhosePageShowsInTheAppWithoutABrowser() {
        // Makes starts of activities missing from the manifest fail, so the components started
        // below must be declared.
        shadowOf(app).checkActivities(true)
        // The mobile_web_push_url extra makes the launcher start MobileWebPushActionActivity with
        // a MobileWebPushMessage carrying that URL.
        val launcher = launch(Intent().putExtra("mobile_web_push_url", "http://127.0.0.1:8089/offer")).get()
        val push = shadowOf(launcher).nextStartedActivity
        assertEquals(MobileWebPushActionActivity::class.java.name, push.component?.className)
        assertEquals("http://127.0.0.1:8089/offer", push.getParcelableExtra("message", MobileWebPushMessage::class.java)!!.url)

        // Creating the push activity from the same intent shows that it finishes at once. It hands
        // the URL to WebViewDialogActivity as the "url" extra rather than to a browser.
        val action = Robolectric.buildActivity(MobileWebPushActionActivity::class.java, push).create().get()
        assertTrue(action.isFinishing)
        val page = shadowOf(action).nextStartedActivity
        assertEquals(WebViewDialogActivity::class.java.name, page.component?.className)
        assertEquals("http://127.0.0.1:8089/offer", page.getStringExtra("url"))
    }
}
