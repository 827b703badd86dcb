package app.core;

/**
 * Marks FavoriteRecipesViewModel as a view model that the Hilt view-model factory builds.
 */
public final class FavoriteRecipesViewModelHiltModule {
  private FavoriteRecipesViewModelHiltModule() {
  }

  public static boolean provide() {
    return true;
  }
}
