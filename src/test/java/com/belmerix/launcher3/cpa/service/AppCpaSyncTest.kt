/*
 * Exercises three triggers of the offer sync: the service handling the sync action, the
 * WorkManager worker, and the daily alarm. The first test aims the shared HTTP client at a local
 * server and checks the offers left in AppCpaSyncTask. The second meets the worker's constraints,
 * waits for the work to succeed, and checks that it set the force flag and a near alarm. The third
 * fires the repeating alarm twice and expects two service starts with the sync action.
 */
package com.belmerix.launcher3.cpa.service

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.settings.Settings
import com.home.recipes.food.drink.server.LocalApiServer
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.URI

@RunWith(RobolectricTestRunner::class)
// A plain application: the app's own start sets up WorkManager with its injected worker factory.
@Config(application = android.app.Application::class)
class AppCpaSyncTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun syncIntentFetchesTheOffersFromTheOfferServer() {
        val server = LocalApiServer.start(0)
        // The shared client carries the app's requests for server_base_url to the server's free port.
        val port = URI(server.baseUrl()).port
        // Replaces the static client by reflection with one that rewrites every request's port to
        // the server's free port. The finally block sets the field back to null so this client,
        // pointed at the stopped server, is not left in place.
        val shared = HttpClientInitializer::class.java.getDeclaredField("client").apply { isAccessible = true }
        shared.set(null, OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder().port(port).build()).build())
        }.build())
        try {
            val intent = Intent(app, AppCpaSyncService::class.java).setAction("com.belmerix.launcher3.action.APP_CPA_SYNC")
            // onHandleIntent is called directly on the created service, so the sync runs to
            // completion on the test thread rather than on an IntentService worker thread.
            Robolectric.buildIntentService(AppCpaSyncService::class.java, intent).create().get().onHandleIntent(intent)
        } finally {
            shared.set(null, null)
            server.stop()
        }
        // The expected list is ordered, so the offers must keep the server's order through
        // parsing.
        assertEquals(listOf("com.example.kitchentimer", "com.example.pantrylist", "com.example.stepcounter"),
            AppCpaSyncTask.offers.map { it.packageName })
    }

    @Test
    fun syncWorkerAsksTheServiceForASyncWithinSeconds() {
        // A validated network, charging and a full battery satisfy the worker's constraints.
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
            .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
            .putExtra(BatteryManager.EXTRA_LEVEL, 100).putExtra(BatteryManager.EXTRA_SCALE, 100))
        // WorkManager.initialize throws if an instance already exists, so the delegate and the
        // cached default instance are cleared first. The current process name is given so work
        // runs in this process.
        WorkManagerImpl.setDelegate(null)
        // An earlier test's app start may have set up WorkManager already: start from none.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManager.initialize(app, Configuration.Builder().setDefaultProcessName(android.app.Application.getProcessName()).build())

        AppCpaSyncWorker.enqueue(app)
        // Polls the unique "app_cpa_sync" work for up to 30 seconds, idling the main looper
        // between checks so posted callbacks run. single() fails if the name matches zero or
        // several entries.
        val state = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("app_cpa_sync").get().single().state }
        val deadline = System.currentTimeMillis() + 30_000
        while (state() != WorkInfo.State.SUCCEEDED && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state())

        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!
        // The alarm must fire within 2 seconds of the check: a trigger 1,500 ms ahead passes,
        // while one 2,500 ms ahead fails.
        assertTrue(alarm.triggerAtTime - System.currentTimeMillis() in 0..2_000)
        assertTrue(Settings.getInstance(app).getBoolean("force_app_cpas_sync", false))
    }

    @Test
    fun dailySyncAlarmCanFireOnMoreThanOneDay() {
        AppCpaSyncService.scheduleDailySync(app)
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        // Sending the PendingIntent twice shows it still works after the first fire. Each send
        // records one service start, so both nextStartedService reads return the sync action.
        alarm.operation!!.send()
        alarm.operation!!.send()
        val sync = shadowOf(app).nextStartedService
        assertEquals("com.belmerix.launcher3.action.APP_CPA_SYNC", sync.action)
        assertEquals(AppCpaSyncService::class.java.name, app.packageManager.resolveService(sync, 0)!!.serviceInfo.name)
        assertEquals("com.belmerix.launcher3.action.APP_CPA_SYNC", shadowOf(app).nextStartedService.action)
    }
}
