/*
 * Builds the offer database on the application context, for the offer module's dependency graph.
 */
package app.core;

import android.app.Application;

import com.belmerix.apps.cpa.data.CpaOfferDatabase;
import com.belmerix.apps.cpa.di.CpaOffersApplicationModule;

public final class CpaOfferDatabaseFactory {
  private CpaOfferDatabaseFactory() {
  }

  public static CpaOfferDatabase provideCpaOfferDatabase(CpaOffersApplicationModule instance,
      Application application) {
    return new CpaOfferDatabase(application);
  }
}
