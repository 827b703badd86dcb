/*
 * Writes the given ResourceHelper into the main market fragment's field, for the dependency
 * injection code to call.
 */
package app.core;

import com.belmerix.apps.cpa.ui.TabbedMarketMainFragment;

public final class TabbedMarketMainFragmentInjector {
  private TabbedMarketMainFragmentInjector() {
  }

  public static void injectResourceHelper(TabbedMarketMainFragment instance, ResourceHelper resourceHelper) {
    instance.resourceHelper = resourceHelper;
  }
}
