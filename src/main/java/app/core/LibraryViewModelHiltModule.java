package app.core;

/**
 * Marks LibraryViewModel as a view model that the Hilt view-model factory builds.
 */
public final class LibraryViewModelHiltModule {
  private LibraryViewModelHiltModule() {
  }

  public static boolean provide() {
    return true;
  }
}
