/*
 * Stand-in for the maker's weather library (com.belmerix.weather.api, not in this tree and not
 * served). This file: the weather web API, answered by the local server behind the base-URL
 * setting.
 */
package com.belmerix.weather.api

/** The weather requests; the screens and the weather worker that call them declare them here. */
interface WeatherApis
