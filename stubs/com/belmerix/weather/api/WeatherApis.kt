/*
 * Stand-in for the maker's weather library (com.belmerix.weather.api, not in this tree and not
 * served). This file: the weather web API, answered by the local server behind the base-URL
 * setting.
 */
package com.belmerix.weather.api

import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.api.model.OneCallForecast
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

/** The weather requests; the screens and the weather worker that call them declare them here. */
interface WeatherApis {

    /** Current conditions with the hourly and the daily forecast at a place. */
    @GET("data/2.5/onecall")
    fun oneCallForecast(@Query("lat") lat: Double, @Query("lon") lon: Double): Single<OneCallForecast>

    /** The hurricanes that are active now. */
    @GET("data/2.5/hurricanes")
    fun activeHurricanes(): Single<HurricaneResponse>
}
