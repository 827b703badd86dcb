package com.belmerix.launcher3.weather

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.belmerix.launcher3.custom.feed.weather.DailyWeatherView
import com.belmerix.launcher3.custom.feed.weather.HourlyWeatherDialog
import com.belmerix.launcher3.custom.feed.weather.HourlyWeatherView
import com.belmerix.launcher3.custom.feed.weather.WeatherDetailsActivity
import com.github.mikephil.charting.charts.LineChart
import com.home.recipes.food.drink.R
import com.home.recipes.food.drink.server.LocalApiServer
import common.WeatherApi
import net.aksingh.owmjapis.core.OWM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystem
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.time.Instant

/** The weather details screen, its day and hour cells and the 24-hour chart dialog. */
@RunWith(RobolectricTestRunner::class)
class WeatherDetailsTest {

    // Without the location permission the screen asks for it and waits.
    private fun screen() = Robolectric.buildActivity(WeatherDetailsActivity::class.java).setup().get()

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun dayAndHourCellsAndTheChartShowTheForecastFromTheServer() {
        val server = LocalApiServer.start(LocalApiServer.DEFAULT_PORT)
        try {
            // The device clock is set to the server's time, so the first day is today.
            ShadowSystemClock.advanceBy(Duration.ofMillis(Instant.now().toEpochMilli() - ShadowSystem.currentTimeMillis()))
            val activity = screen()
            val response = WeatherApi.getWeather(activity, 40.0, -89.0, OWM.Unit.IMPERIAL).blockingGet()

            activity.requireViewById<DailyWeatherView>(R.id.daily_0).bindForecast(response.dailyWeatherForecast!!.dataList!![0])
            activity.requireViewById<HourlyWeatherView>(R.id.hourly_0).bindWeather(response.hourlyWeatherForecast!!.dataList!![0])
            assertEquals("Today", activity.requireViewById<TextView>(R.id.daily_day).text.toString())
            assertEquals("73° | 61°", activity.requireViewById<TextView>(R.id.daily_temps).text.toString())
            assertEquals("73°", activity.requireViewById<TextView>(R.id.hourly_temp).text.toString())

            // Nine 3-hourly points span the 24 hours.
            val dialog = HourlyWeatherDialog.newInstance(response)
            dialog.show(activity.supportFragmentManager, "hourly_graphs")
            idleUntil { dialog.dialog?.isShowing == true }
            val bounds = dialog.dialog!!.requireViewById<LineChart>(R.id.temperature_line_chart).data.bounds
            assertEquals(24 * 3600_000f, bounds[1] - bounds[0], 300_000f)
            assertEquals(68f, bounds[3])
        } finally {
            server.stop()
        }
    }

    @Test
    fun withoutALocationTheScreenToastsAndCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = screen()
        idleUntil { activity.isFinishing }
        assertEquals("Location currently unavailable", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aDeniedPermissionToastsAndCloses() {
        val activity = screen()
        activity.onRequestPermissionsResult(1001, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Location permission required", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tappingTheHoursBeforeTheForecastLoadsOpensNoChart() {
        val activity = screen()
        activity.requireViewById<View>(R.id.hourly_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("hourly_graphs"))
    }
}
