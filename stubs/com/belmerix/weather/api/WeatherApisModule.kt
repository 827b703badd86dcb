/*
 * Stand-in for the maker's weather library (com.belmerix.weather.api, not in this tree and not
 * served). This file: the module that builds the weather API client.
 */
package com.belmerix.weather.api

import android.app.Application
import com.home.recipes.food.drink.R
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/** Builds [WeatherApis] against the base URL the app's settings name. */
class WeatherApisModule {

    fun provideWeatherApis(application: Application): WeatherApis =
        Retrofit.Builder()
            .baseUrl(application.getString(R.string.server_base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(WeatherApis::class.java)
}
