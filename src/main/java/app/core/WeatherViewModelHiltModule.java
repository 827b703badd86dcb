package app.core;

/**
 * Marks WeatherViewModel as a view model that the Hilt view-model factory builds.
 */
public final class WeatherViewModelHiltModule {
  private WeatherViewModelHiltModule() {
  }

  public static boolean provide() {
    return true;
  }
}
