/*
 * Robolectric tests of the weather details activity and its hourly chart dialog.
 * DeviceLastLocation shadows the fused location client, so a last-location request completes at
 * once with the GPS location set on the shadow LocationManager. The main test starts the local API
 * server, aligns the shadow clock with real time, grants the permission once the screen asks for
 * it and waits for the content. It then checks the current, daily and hourly cells and the chart
 * bounds. Other tests cover a missing location, a denied permission, and a tap on the hours before
 * data exists. idleUntil polls the main looper for about five seconds at most.
 */
package com.belmerix.launcher3.weather

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.belmerix.launcher3.custom.feed.weather.HourlyWeatherDialog
import com.belmerix.launcher3.custom.feed.weather.WeatherDetailsActivity
import com.belmerix.videoplayer.lib.ui.declaresPermission
import com.github.mikephil.charting.charts.LineChart
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.home.recipes.food.drink.R
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowSystem
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.Instant

/**
 * Play services' fused location cannot answer in a JVM (its service is not on the device): here it
 * answers with the device's last GPS location.
 */
@Implements(FusedLocationProviderClient::class)
class DeviceLastLocation {
    /**
     * Tasks.forResult gives a task that has already completed. Its value is null when no GPS
     * location was set on the shadow LocationManager.
     */
    @Implementation
    fun getLastLocation(): Task<Location?> = Tasks.forResult((RuntimeEnvironment.getApplication()
        .getSystemService(Context.LOCATION_SERVICE) as LocationManager).getLastKnownLocation(LocationManager.GPS_PROVIDER))
}

/** The weather details screen, its day and hour cells and the 24-hour chart dialog. */
@RunWith(RobolectricTestRunner::class)
class WeatherDetailsTest {

    // Without the location permission the screen asks for it and waits.
    private fun screen() = Robolectric.buildActivity(WeatherDetailsActivity::class.java).setup().get()

    /**
     * Returns as soon as done() holds. After 250 tries about 20 ms apart it returns without
     * failing, which leaves the next assertion to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    @Config(shadows = [DeviceLastLocation::class])
    fun theForecastAtTheDeviceFillsTheScreenAndTheHoursOpenTheCharts() {
        val server = LocalApiServer.start(LocalApiServer.DEFAULT_PORT)
        try {
            // The device clock is set to the server's time, so the first day is today.
            ShadowSystemClock.advanceBy(Duration.ofMillis(Instant.now().toEpochMilli() - ShadowSystem.currentTimeMillis()))
            val app = RuntimeEnvironment.getApplication()
            shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER,
                Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.8; longitude = -89.6 })
            val activity = screen()
            // The screen asks for the location; the user grants it.
            val asked = shadowOf(activity).lastRequestedPermission
            // single() also fails if the screen asked for more than one permission.
            assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions.single())
            assertTrue(declaresPermission(Manifest.permission.ACCESS_FINE_LOCATION))
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            // The shadow grant makes later permission checks pass, and the callback is invoked
            // directly with the request code and permissions the screen used.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            idleUntil { activity.requireViewById<View>(R.id.weather_details_content).visibility == View.VISIBLE }

            // Reads a TextView's text, searching the whole window by default or inside a given
            // cell such as daily_0.
            fun text(id: Int, inside: View = activity.window.decorView) = inside.requireViewById<TextView>(id).text.toString()
            assertEquals("68", text(R.id.currently_temperature))
            assertEquals("H: 73°", text(R.id.currently_high_temperature))
            assertEquals("Pressure 1015 hPa", text(R.id.currently_pressure))
            // daily_0 is the first day cell; it reads Today only because the clock was aligned
            // above.
            assertEquals("Today", text(R.id.daily_day, activity.requireViewById(R.id.daily_0)))
            assertEquals("73° | 61°", text(R.id.daily_temps, activity.requireViewById(R.id.daily_0)))
            assertTrue(text(R.id.daily_temps, activity.requireViewById(R.id.daily_4)).isNotEmpty())
            assertTrue(text(R.id.hourly_temp, activity.requireViewById(R.id.hourly_7)).isNotEmpty())

            // Nine 3-hourly points span the 24 hours.
            activity.requireViewById<View>(R.id.hourly_container).performClick()
            idleUntil { activity.supportFragmentManager.findFragmentByTag("hourly_graphs") != null }
            val dialog = (activity.supportFragmentManager.findFragmentByTag("hourly_graphs") as HourlyWeatherDialog).dialog!!
            val bounds = dialog.requireViewById<LineChart>(R.id.temperature_line_chart).data.bounds
            // The first two bounds must differ by 24 hours in ms (86,400,000) within 300,000 ms,
            // which is five minutes. The fourth bound must equal 68, the current temperature shown
            // above.
            assertEquals(24 * 3600_000f, bounds[1] - bounds[0], 300_000f)
            assertEquals(68f, bounds[3])
            assertNotNull(dialog.requireViewById<LineChart>(R.id.precipitation_line_chart).data)
        } finally {
            // Runs even when an assertion fails, so the server never stays running into the next
            // test.
            server.stop()
        }
    }

    @Test
    fun withoutALocationTheScreenToastsAndCloses() {
        // The permission is granted, but no GPS location is set and DeviceLastLocation is not
        // configured for this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = screen()
        idleUntil { activity.isFinishing }
        assertEquals("Location currently unavailable", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDeniedPermissionToastsAndCloses() {
        val activity = screen()
        // Neither a location nor a server is set up, so the denial alone must close the screen.
        activity.onRequestPermissionsResult(1001, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Location permission required", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tappingTheHoursBeforeTheForecastLoadsOpensNoChart() {
        val activity = screen()
        // Clicked right after setup, before any forecast exists.
        activity.requireViewById<View>(R.id.hourly_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("hourly_graphs"))
    }
}
