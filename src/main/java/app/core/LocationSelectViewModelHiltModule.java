package app.core;

/**
 * Marks LocationSelectViewModel as a view model that the Hilt view-model factory builds.
 */
public final class LocationSelectViewModelHiltModule {
  private LocationSelectViewModelHiltModule() {
  }

  public static boolean provide() {
    return true;
  }
}
