package app.core;

/**
 * Marks CollectionWallpapersViewModel as a view model that the Hilt view-model factory builds.
 */
public final class CollectionWallpapersViewModelHiltModule {
  private CollectionWallpapersViewModelHiltModule() {
  }

  public static boolean provide() {
    return true;
  }
}
