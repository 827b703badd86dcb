/*
 * Stand-in for the maker's weather library (com.belmerix.weather.api, not in this tree and not
 * served). This file: the forecast models (current conditions, hourly and daily forecast), read
 * from the service's one-call answer.
 */
package com.belmerix.weather.api.model

import com.google.gson.annotations.SerializedName

/** The current conditions with the hourly and the daily forecast. */
class OneCallForecast(
    @SerializedName("current") val currentData: DataPoint? = null,
    @SerializedName("hourly") val hourlyList: List<DataPoint>? = null,
    @SerializedName("daily") val dailyList: List<DailyData>? = null
)

/** The weather at one time. */
class DataPoint(
    /** Seconds since the epoch, as the service sends it. */
    @SerializedName("dt") private val dt: Long? = null,
    @SerializedName("temp") val temp: Double? = null,
    @SerializedName("feels_like") val feelsLike: Double? = null,
    @SerializedName("humidity") val humidity: Double? = null,
    @SerializedName("weather") val weatherList: List<WeatherCondition?>? = null
) {
    /** Milliseconds since the epoch. */
    val dateTime: Long? get() = dt?.times(1000)
}

/** The weather of one day. */
class DailyData(
    /** Seconds since the epoch, as the service sends it. */
    @SerializedName("dt") private val dt: Long? = null,
    @SerializedName("temp") val tempData: TempData? = null,
    @SerializedName("weather") val weatherList: List<WeatherCondition?>? = null
) {
    /** Milliseconds since the epoch. */
    val dateTime: Long? get() = dt?.times(1000)
}

/** A day's highest and lowest temperature. */
class TempData(
    @SerializedName("max") val tempMax: Double? = null,
    @SerializedName("min") val tempMin: Double? = null
)

/** A weather condition: its code, its icon code ("…d" by day) and its description. */
class WeatherCondition(
    @SerializedName("id") val conditionId: Int? = null,
    @SerializedName("icon") val iconCode: String? = null,
    @SerializedName("description") val moreInfo: String? = null
)
