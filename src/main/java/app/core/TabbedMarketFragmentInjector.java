/*
 * Sets the fragment's resourceHelper field for the dependency injector. It must run before the
 * fragment uses the field.
 */
package app.core;

import com.belmerix.apps.cpa.ui.TabbedMarketFragment;

public final class TabbedMarketFragmentInjector {
  private TabbedMarketFragmentInjector() {
  }

  public static void injectResourceHelper(TabbedMarketFragment instance, ResourceHelper resourceHelper) {
    instance.resourceHelper = resourceHelper;
  }
}
