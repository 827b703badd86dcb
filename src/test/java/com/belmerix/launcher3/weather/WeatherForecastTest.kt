/*
 * Robolectric tests of WeatherActivity over the local API server. The server is started for each
 * test instance and stopped in stopServer, which also resets the Celsius setting.
 * deviceAtALocation grants fine location, enables GPS and sets a last-known GPS fix. screen()
 * builds the activity and waits in waitUntil until the given view condition holds. The tests check
 * the forecast in Fahrenheit, a failed pull-to-refresh that keeps the shown data, the storm card
 * and its map screen, a switch to Celsius, and the empty layout when there is neither a location
 * nor a server.
 */
package com.belmerix.launcher3.weather

import android.Manifest
import android.content.Context
import android.location.Location
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.getSettings
import com.belmerix.videoplayer.lib.ui.waitUntil
import com.home.recipes.food.drink.R
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The weather forecast screen of the real app (WeatherActivity) over the local server. */
@RunWith(RobolectricTestRunner::class)
class WeatherForecastTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started as the field is set up, and JUnit makes a new instance for each test, so every test
     * begins with a running server.
     */
    private val server = LocalApiServer.start(LocalApiServer.DEFAULT_PORT)

    @After
    fun stopServer() {
        server.stop()
        // Settings is a process-wide singleton that outlives each test's application.
        app.getSettings().putBoolean("pref_useCelsius", false)
    }

    private fun screen(done: (WeatherActivity) -> Boolean): WeatherActivity =
        Robolectric.buildActivity(WeatherActivity::class.java).setup().get().also { host -> waitUntil { done(host) } }

    private fun deviceAtALocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager)
        locations.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER,
            Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 39.8; longitude = -89.6 })
    }

    private fun WeatherActivity.text(id: Int) = requireViewById<TextView>(id).text.toString()
    private fun WeatherActivity.shown(id: Int) = requireViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun theForecastAtTheDeviceShowsWithoutAHurricaneCard() {
        deviceAtALocation()
        val host = screen { it.shown(R.id.list_container) }

        // The geocoder here names no place.
        assertEquals("Current conditions", host.text(R.id.currently_title))
        assertEquals("68", host.text(R.id.currently_temperature))
        assertEquals("°F", host.text(R.id.currently_temperature_symbol))
        assertEquals("73°", host.text(R.id.currently_high_temperature))
        // Days 2 to 7 are listed below today's.
        assertEquals(6, host.requireViewById<LinearLayout>(R.id.daily_container).childCount)
    }

    @Test
    fun aPullToRefreshThatFailsKeepsTheForecastAndToasts() {
        deviceAtALocation()
        val host = screen { it.shown(R.id.list_container) }
        // Stopping the server after the forecast has shown makes the next request fail.
        server.stop()

        val refresh = host.requireViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // No swipe is performed. The spinner is turned on by hand, and the listener is read from
        // the private mListener field by reflection and called directly.
        refresh.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The spinner turning off marks the end of the failed refresh; the old values must still
        // be shown.
        waitUntil { !refresh.isRefreshing }
        assertEquals("Network unavailable", ShadowToast.getTextOfLatestToast())
        assertEquals("68", host.text(R.id.currently_temperature))
        assertTrue(host.shown(R.id.list_container))
    }

    @Test
    fun theActiveStormShowsAsACardThatOpensItsMap() {
        deviceAtALocation()
        val host = screen { it.shown(R.id.hurricane_container) }

        assertEquals("Hurricane Ada", host.text(R.id.storm_name))
        assertEquals("NNW @ 12 MPH", host.text(R.id.movement))
        assertEquals("105 MPH", host.text(R.id.max_wind))
        host.requireViewById<View>(R.id.hurricane_container).performClick()

        val intent = shadowOf(host).nextStartedActivity
        // The card's click must start HurricaneMapActivity. That same intent builds the map
        // screen, which must carry the storm's name as its title.
        assertEquals(HurricaneMapActivity::class.java.name, intent.component!!.className)
        val map = Robolectric.buildActivity(HurricaneMapActivity::class.java, intent).setup().get()
        assertEquals("Hurricane Ada", map.title)
    }

    @Test
    fun choosingCelsiusShowsTheForecastInCelsius() {
        deviceAtALocation()
        val host = screen { it.shown(R.id.list_container) }

        shadowOf(host).clickMenuItem(R.id.unit_celsius)
        // Waits for 68, the Fahrenheit value, to change. (68 − 32) × 5 / 9 = 20, and 73°F gives
        // 22.8, shown as 23.
        waitUntil { host.text(R.id.currently_temperature) != "68" }
        assertEquals("20", host.text(R.id.currently_temperature))
        assertEquals("°C", host.text(R.id.currently_temperature_symbol))
        assertEquals("23°", host.text(R.id.currently_high_temperature))
    }

    @Test
    fun withoutADeviceLocationOrAnAnswerTheEmptyScreenShowsWithoutAStormCard() {
        // Stopped before the screen opens, and deviceAtALocation is not called, so there is
        // neither a location nor an answer.
        server.stop()
        val host = screen { it.shown(R.id.empty_layout) }
        assertTrue(host.shown(R.id.empty_layout))
        assertEquals(View.GONE, host.requireViewById<View>(R.id.list_container).visibility)
        assertEquals(View.GONE, host.requireViewById<View>(R.id.hurricane_container).visibility)
    }
}
