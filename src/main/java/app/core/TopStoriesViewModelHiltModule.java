package app.core;

/**
 * Marks TopStoriesViewModel as a view model that the Hilt view-model factory builds.
 */
public final class TopStoriesViewModelHiltModule {
  private TopStoriesViewModelHiltModule() {
  }

  public static boolean provide() {
    return true;
  }
}
