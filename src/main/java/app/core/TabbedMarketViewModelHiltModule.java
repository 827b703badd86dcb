package app.core;

/**
 * Marks TabbedMarketViewModel as a view model that the Hilt view-model factory builds.
 */
public final class TabbedMarketViewModelHiltModule {
  private TabbedMarketViewModelHiltModule() {
  }

  public static boolean provide() {
    return true;
  }
}
