package app.core;

/**
 * Marks BaseViewModel as a view model that the Hilt view-model factory builds.
 */
public final class BaseViewModelHiltModule {
  private BaseViewModelHiltModule() {
  }

  public static boolean provide() {
    return true;
  }
}
