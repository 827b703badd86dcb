package com.belmerix.launcher3.weather

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.home.recipes.food.drink.R
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pull to refresh on the weather forecast screen of the real app. */
@RunWith(RobolectricTestRunner::class)
class WeatherRefreshTest {

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun pullingAfterAFailedLoadShowsTheForecastOnceTheServerAnswers() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 39.8; longitude = -89.6 })
        val host = Robolectric.buildActivity(WeatherActivity::class.java).setup().get()
        val empty = host.requireViewById<View>(R.id.empty_layout)
        val list = host.requireViewById<View>(R.id.list_container)
        idleUntil { empty.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, empty.visibility)

        val server = LocalApiServer.start(LocalApiServer.DEFAULT_PORT)
        try {
            // The pull gesture ends in the layout's refresh listener.
            val swipe = host.requireViewById<SwipeRefreshLayout>(R.id.refresh_layout)
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
                .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            idleUntil { list.visibility == View.VISIBLE }
            assertEquals(View.VISIBLE, list.visibility)
            assertEquals(View.GONE, empty.visibility)
        } finally {
            server.stop()
        }
    }
}
