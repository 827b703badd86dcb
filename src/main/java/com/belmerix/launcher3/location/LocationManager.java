package com.belmerix.launcher3.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import androidx.core.content.ContextCompat;

import io.reactivex.Single;

/**
 * The device location for the weather parts: the last position the device knows, and the place
 * there.
 */
public class LocationManager {
    private final Context context;
    private final GeolocationService geolocationService;

    public LocationManager(Context context, GeolocationService geolocationService) {
        this.context = context;
        this.geolocationService = geolocationService;
    }

    /** The last known position from any enabled provider; fails without location permission or position. */
    public Single<Location> lastLocation() {
        return Single.fromCallable(() -> {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                android.location.LocationManager manager =
                        (android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                for (String provider : manager.getProviders(true)) {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null) {
                        return location;
                    }
                }
            }
            throw new IllegalStateException("no device location");
        });
    }

    /** The place at a position, or null when it can't be named. */
    public LocationResult placeOf(Location location) {
        return geolocationService.placeAt(location.getLatitude(), location.getLongitude());
    }
}
