/*
 * Reads the storm from the intent built by newIntent and shows a MapView as the whole content.
 * Once the map is ready, it places the storm marker and fits the camera to the storm's box. Every
 * lifecycle call is forwarded to the MapView, which the map needs in order to load, draw and
 * release its resources.
 */
package com.belmerix.launcher3.weather

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.belmerix.common_library.R
import com.belmerix.weather.api.model.HurricaneResponse
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions

/**
 * A full-screen map of one storm: its marker at the current position, the view fitted to the
 * storm's bounding box [south lat, west lng, north lat, east lng].
 */
class HurricaneMapActivity : AppCompatActivity() {
    private lateinit var mapView: MapView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra must be present; without it the cast fails and the activity crashes in
        // onCreate.
        val hurricane = intent.getSerializableExtra(EXTRA_HURRICANE) as HurricaneResponse.Hurricane
        // With no storm name, the title is left empty.
        title = hurricane.currentPosition?.details?.stormName ?: ""
        mapView = MapView(this)
        setContentView(mapView)
        // The MapView gets its saved state before the map is requested.
        mapView.onCreate(savedInstanceState)
        mapView.getMapAsync { map -> showStorm(map, hurricane) }
    }

    private fun showStorm(map: GoogleMap, hurricane: HurricaneResponse.Hurricane) {
        val loc = hurricane.currentPosition?.loc
        if (loc?.lat != null && loc.long != null) {
            // The icon is anchored at its centre, so the storm's position is the middle of the
            // icon. If either coordinate is missing, no marker is drawn.
            map.addMarker(MarkerOptions().position(LatLng(loc.lat, loc.long))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.hurricane_icon)).anchor(.5F, .5F))
        }
        val box = hurricane.profile?.boundingBox
        // A box that does not hold exactly four values leaves the camera where the map starts.
        if (box?.size == 4) {
            val bounds = LatLngBounds(LatLng(box[0].toDouble(), box[1].toDouble()), LatLng(box[2].toDouble(), box[3].toDouble()))
            // Bounds with padding need the map's size, so the camera moves only after the map has
            // loaded.
            map.setOnMapLoadedCallback { map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0)) }
        }
    }

    override fun onStart() { super.onStart(); mapView.onStart() }
    override fun onResume() { super.onResume(); mapView.onResume() }
    override fun onPause() { mapView.onPause(); super.onPause() }
    override fun onStop() { mapView.onStop(); super.onStop() }
    override fun onDestroy() { mapView.onDestroy(); super.onDestroy() }
    override fun onLowMemory() { super.onLowMemory(); mapView.onLowMemory() }
    override fun onSaveInstanceState(outState: Bundle) { super.onSaveInstanceState(outState); mapView.onSaveInstanceState(outState) }

    companion object {
        private const val EXTRA_HURRICANE = "hurricane"

        @JvmStatic
        fun newIntent(context: Context, hurricane: HurricaneResponse.Hurricane): Intent =
            Intent(context, HurricaneMapActivity::class.java).putExtra(EXTRA_HURRICANE, hurricane)
    }
}
