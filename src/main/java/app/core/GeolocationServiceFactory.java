/*
 * Has the data module build the geolocation service for a context. If the module returns null,
 * Dagger's precondition check throws.
 */
package app.core;

import android.content.Context;

import com.belmerix.launcher3.location.GeolocationService;

import dagger.internal.Preconditions;

public final class GeolocationServiceFactory {
  private GeolocationServiceFactory() {
  }

  public static GeolocationService provideGeolocationService(DataModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideGeolocationService(context));
  }
}
