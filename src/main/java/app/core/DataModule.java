/*
 * Creates the location services. The location manager is built on the geolocation service it is
 * handed, so that service has to be provided first.
 */
package app.core;

import android.content.Context;

import com.belmerix.launcher3.location.GeolocationService;
import com.belmerix.launcher3.location.LocationManager;

/**
 * App-wide bindings of the location services.
 */
public class DataModule {
  public GeolocationService provideGeolocationService(Context context) {
    return new GeolocationService(context);
  }

  public LocationManager provideLocationManager(Context context,
      GeolocationService geolocationService) {
    return new LocationManager(context, geolocationService);
  }
}
