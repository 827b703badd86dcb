package com.belmerix.launcher3.location;

import android.content.Context;

/**
 * The device location for the weather parts; only the dependency-injection component builds it.
 */
public class LocationManager {
    private final Context context;
    private final GeolocationService geolocationService;

    public LocationManager(Context context, GeolocationService geolocationService) {
        this.context = context;
        this.geolocationService = geolocationService;
    }
}
