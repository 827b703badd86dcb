/*
 * Has the data module build the location manager from a context and the geolocation service. It
 * throws a NullPointerException if the module returns null instead of an instance.
 */
package app.core;

import android.content.Context;

import com.belmerix.launcher3.location.GeolocationService;
import com.belmerix.launcher3.location.LocationManager;

import dagger.internal.Preconditions;

public final class LocationManagerFactory {
  private LocationManagerFactory() {
  }

  public static LocationManager provideLocationManager(DataModule instance, Context context,
      GeolocationService geolocationService) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideLocationManager(context, geolocationService));
  }
}
