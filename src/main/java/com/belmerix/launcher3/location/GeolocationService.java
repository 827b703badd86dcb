package com.belmerix.launcher3.location;

import android.content.Context;

/**
 * Place lookup; only the dependency-injection component builds it.
 */
public class GeolocationService {
    private final Context context;

    public GeolocationService(Context context) {
        this.context = context;
    }
}
