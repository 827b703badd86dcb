package com.belmerix.launcher3.weather

import android.Manifest
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.core.getSettings
import com.belmerix.launcher3.location.GeolocationService
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.launcher3.weather.vm.WeatherViewModel
import com.belmerix.weather.api.WeatherApisModule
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

/** The weather forecast screen over the local server, hosted as WeatherActivity hosts it. */
@RunWith(RobolectricTestRunner::class)
class WeatherForecastTest {

    /** Stands in for the Hilt host: the fragment takes WeatherViewModel from this activity's factory. */
    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_AppCompat_Light_DarkActionBar)
            super.onCreate(savedInstanceState)
            supportFragmentManager.beginTransaction().add(android.R.id.content, WeatherForecastFragment()).commitNow()
        }

        override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = WeatherViewModel(application,
                LocationManager(application, GeolocationService(application)),
                WeatherApisModule().provideWeatherApis(application)) as T
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val server = LocalApiServer.start(LocalApiServer.DEFAULT_PORT)

    @After
    fun stopServer() {
        server.stop()
        // Settings is a process-wide singleton that outlives each test's application.
        app.getSettings().putBoolean("pref_useCelsius", false)
    }

    private fun screen(done: (Host) -> Boolean): Host {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(host)) break
            Thread.sleep(20)
        }
        return host
    }

    private fun deviceAtALocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager)
        locations.setProviderEnabled(android.location.LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER,
            Location(android.location.LocationManager.GPS_PROVIDER).apply { latitude = 39.8; longitude = -89.6 })
    }

    private fun Host.text(id: Int) = requireViewById<TextView>(id).text.toString()
    private fun Host.shown(id: Int) = requireViewById<View>(id).visibility == View.VISIBLE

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
        // The server knows no active storm.
        assertEquals(View.GONE, host.requireViewById<View>(R.id.hurricane_container).visibility)
    }

    @Test
    fun choosingCelsiusShowsTheForecastInCelsius() {
        deviceAtALocation()
        val host = screen { it.shown(R.id.list_container) }

        shadowOf(host).clickMenuItem(R.id.unit_celsius)
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (host.text(R.id.currently_temperature) != "68") break
            Thread.sleep(20)
        }
        assertEquals("20", host.text(R.id.currently_temperature))
        assertEquals("°C", host.text(R.id.currently_temperature_symbol))
        assertEquals("23°", host.text(R.id.currently_high_temperature))
    }

    @Test
    fun withoutADeviceLocationTheEmptyScreenShows() {
        val host = screen { it.shown(R.id.empty_layout) }
        assertTrue(host.shown(R.id.empty_layout))
        assertEquals(View.GONE, host.requireViewById<View>(R.id.list_container).visibility)
    }
}
