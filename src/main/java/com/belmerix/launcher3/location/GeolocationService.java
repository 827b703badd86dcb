package com.belmerix.launcher3.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.List;

/**
 * Place lookup: names the place at a position through the platform geocoder.
 */
public class GeolocationService {
    private final Context context;

    public GeolocationService(Context context) {
        this.context = context;
    }

    /** The place at a position, or null when the geocoder is absent, fails or finds nothing. */
    public LocationResult placeAt(double lat, double lng) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context).getFromLocation(lat, lng, 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address address = addresses.get(0);
            return new LocationResult(address.getLocality(), address.getAdminArea(), address.getCountryName());
        } catch (IOException e) {
            return null;
        }
    }
}
