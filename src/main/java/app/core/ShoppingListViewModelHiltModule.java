package app.core;

/**
 * Marks ShoppingListViewModel as a view model that the Hilt view-model factory builds.
 */
public final class ShoppingListViewModelHiltModule {
  private ShoppingListViewModelHiltModule() {
  }

  public static boolean provide() {
    return true;
  }
}
