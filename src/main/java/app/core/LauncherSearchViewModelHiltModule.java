package app.core;

/**
 * Marks LauncherSearchViewModel as a view model that the Hilt view-model factory builds.
 */
public final class LauncherSearchViewModelHiltModule {
  private LauncherSearchViewModelHiltModule() {
  }

  public static boolean provide() {
    return true;
  }
}
