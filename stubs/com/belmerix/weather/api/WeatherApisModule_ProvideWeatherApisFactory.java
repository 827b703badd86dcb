/*
 * Stand-in for the maker's weather library (com.belmerix.weather.api, not in this tree and not
 * served). This file: the dependency-injection factory for the weather API client.
 */
package com.belmerix.weather.api;

import android.app.Application;

/** Hands out the module's weather API client. */
public final class WeatherApisModule_ProvideWeatherApisFactory {

    private WeatherApisModule_ProvideWeatherApisFactory() {
    }

    public static WeatherApis provideWeatherApis(WeatherApisModule module, Application application) {
        return module.provideWeatherApis(application);
    }
}
