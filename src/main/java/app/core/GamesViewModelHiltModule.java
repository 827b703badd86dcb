package app.core;

/**
 * Marks GamesViewModel as a view model that the Hilt view-model factory builds.
 */
public final class GamesViewModelHiltModule {
  private GamesViewModelHiltModule() {
  }

  public static boolean provide() {
    return true;
  }
}
