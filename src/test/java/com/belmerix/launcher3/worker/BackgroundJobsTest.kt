/*
 * Robolectric tests of the app's background jobs against a local API server on port 8089. They
 * cover a worker that stores server values, the scheduling of the daily recipe and drink
 * enticements through WorkManager, and the enticement receivers, whose notifications open a
 * recipe. setUp starts the server and then initializes WorkManager again with a factory that wraps
 * the app's own, so the test can see which worker was built; tearDown stops the server. Work runs
 * on WorkManager threads while results appear through the main looper, so waitFor polls and idles
 * until a condition holds.
 */
package com.belmerix.launcher3.worker

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.android.launcher3.R
import com.belmerix.launcher3.config.ServerValuesExtension
import com.belmerix.launcher3.receiver.DrinkEnticementReceiver
import com.belmerix.launcher3.receiver.RecipeEnticementReceiver
import com.belmerix.recipe.lib.ui.MainActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var server: LocalApiServer
    /**
     * Set by the wrapping factory each time a worker is created, so it holds the most recent one,
     * or null if none was built.
     */
    private var built: ListenableWorker? = null

    @Before
    fun setUp() {
        // Other runs on this machine may hold the port for a moment.
        server = (1..300).firstNotNullOfOrNull { runCatching { LocalApiServer.start(8089) }.getOrElse { Thread.sleep(200); null } }!!
        // The app's worker factory (seen through `built`); the process name only because Robolectric's differs from the manifest's.
        val appFactory = (app as Configuration.Provider).workManagerConfiguration.workerFactory
        val config = Configuration.Builder().setDefaultProcessName(Application.getProcessName())
            .setWorkerFactory(object : WorkerFactory() {
                // Delegates to the app's factory unchanged and only records what it returned.
                override fun createWorker(c: Context, name: String, p: WorkerParameters) = appFactory.createWorker(c, name, p).also { built = it }
            }).build()
        // An earlier test's WorkManager threads may set one up again at any moment: retry from none.
        (1..5).firstNotNullOfOrNull {
            WorkManagerImpl.setDelegate(null)
            WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
            runCatching { WorkManager.initialize(app, config) }.getOrNull()
        }!!
    }

    @After
    fun tearDown() = server.stop()

    private fun waitFor(what: String, done: () -> Boolean) {
        // 20-second deadline. Each pass idles the main looper and sleeps 20 ms, then the condition
        // is checked again; on timeout it throws an AssertionError naming what was awaited.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what ")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theAppsWorkerFactoryBuildsServerValuesWorkerWhichStoresTheServersValues() {
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The active network is given the VALIDATED capability before the worker is enqueued.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)

        ServerValuesWorker.enqueue(app)
        // Waits only for the key to be present. The value is then checked on its own, since
        // getBoolean would also return false for a key that was never written.
        waitFor("server values") { ServerValuesExtension.getPrefs(app).contains(ServerValuesExtension.KEY_STAND_ALONE_ALLOWED) }
        assertTrue(ServerValuesExtension.getPrefs(app).getBoolean(ServerValuesExtension.KEY_STAND_ALONE_ALLOWED, false))
        // Proves the worker came from the app's factory and not from a default one.
        assertTrue(built is ServerValuesWorker)
    }

    @Test
    fun theDailyRecipeAndDrinkEnticementsAreScheduled() {
        RecipeNotificationWorker.scheduleEnticements(app)
        // For a tag, the states of every work item carrying it; get() blocks on the returned
        // future.
        val queued = { tag: String -> WorkManager.getInstance(app).getWorkInfosByTag(tag).get().map { it.state } }
        // Each call replaces the one made at the app's start.
        val tags = listOf("action_entice_daily_recipe", "action_entice_daily_drink")
        waitFor("enticements") { tags.all { WorkInfo.State.ENQUEUED in queued(it) } }
        // Exactly one ENQUEUED item per tag: scheduling again replaced the earlier work rather
        // than adding a second copy.
        tags.forEach { assertEquals(1, queued(it).count { s -> s == WorkInfo.State.ENQUEUED }) }
    }

    @Test
    fun theEnticementReceiversPostARecipeAndADrinkFromTheServer() {
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // Explicit intents with the receiver's component set, so they reach the receivers by
        // class.
        app.sendBroadcast(Intent(app, RecipeEnticementReceiver::class.java).setAction("action_entice_daily_recipe"))
        app.sendBroadcast(Intent(app, DrinkEnticementReceiver::class.java).setAction("action_entice_daily_drink"))
        // Notification ids 315 (recipe) and 312 (drink) are the ones asserted below.
        waitFor("notifications") { notifications.size() == 2 }
        assertEquals(app.getString(R.string.recipe_daily_default_title), shadowOf(notifications.getNotification(315)).contentTitle)
        assertEquals(app.getString(R.string.recipe_daily_drink_title), shadowOf(notifications.getNotification(312)).contentTitle)
        // Expanded, the notification shows the recipe's picture.
        assertTrue(notifications.getNotification(315).extras.get(android.app.Notification.EXTRA_PICTURE) != null)

        // A tap opens the recipe over the recipe home.
        notifications.getNotification(315).contentIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
        // Pulls started activities until the shadow returns null, then reverses the list.
        val stack = generateSequence { shadowOf(app).nextStartedActivity }.toList().reversed() // newest first
        assertEquals(listOf(MainActivity::class.java.name, SpoonacularRecipeActivity::class.java.name), stack.map { it.component?.className })
        // Index 1 is the recipe screen: it carries the click action and the recipe id.
        assertEquals("action_entice_clicked", stack[1].action)
        assertTrue(stack[1].hasExtra("recipe_id"))
    }
}
