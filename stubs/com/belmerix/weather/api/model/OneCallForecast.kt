/*
 * Stand-in for the maker's weather library (com.belmerix.weather.api, not in this tree and not
 * served). This file: the forecast models (current conditions, hourly and daily forecast).
 */
package com.belmerix.weather.api.model

/** The current conditions with the hourly and the daily forecast. */
class OneCallForecast(
    val currentData: DataPoint? = null,
    val hourlyList: List<DataPoint>? = null,
    val dailyList: List<DailyData>? = null
)

/** The weather at one time. */
class DataPoint(
    /** Milliseconds since the epoch. */
    val dateTime: Long? = null,
    val temp: Double? = null,
    val feelsLike: Double? = null,
    val humidity: Double? = null,
    val weatherList: List<WeatherCondition?>? = null
)

/** The weather of one day. */
class DailyData(
    /** Milliseconds since the epoch. */
    val dateTime: Long? = null,
    val tempData: TempData? = null,
    val weatherList: List<WeatherCondition?>? = null
)

/** A day's highest and lowest temperature. */
class TempData(
    val tempMax: Double? = null,
    val tempMin: Double? = null
)

/** A weather condition: its code, its icon code ("…d" by day) and its description. */
class WeatherCondition(
    val conditionId: Int? = null,
    val iconCode: String? = null,
    val moreInfo: String? = null
)
