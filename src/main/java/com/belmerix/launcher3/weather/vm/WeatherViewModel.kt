/*
 * Exposes three LiveData fields backed by private mutable ones. refresh starts two independent
 * requests: the location-then-forecast chain and the hurricane query. Both run on the io scheduler
 * and are delivered on the main thread.
 */
package com.belmerix.launcher3.weather.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.belmerix.launcher3.location.LocationManager
import com.belmerix.launcher3.location.LocationResult
import com.belmerix.weather.api.WeatherApis
import com.belmerix.weather.api.model.HurricaneResponse
import com.belmerix.weather.api.model.OneCallForecast
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The weather screen's data: the place of the device, the forecast there and any active
 * hurricane. Loads on creation and on each refresh; a failed load (no device location, no
 * answer) is emitted as a failed Result.
 */
class WeatherViewModel(
    private val context: Context,
    private val locationManager: LocationManager,
    private val weatherApis: WeatherApis
) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val hurricaneData = MutableLiveData<HurricaneResponse.Hurricane?>()
    private val locationData = MutableLiveData<LocationResult?>()
    private val forecastData = MutableLiveData<Result<OneCallForecast>>()

    val hurricane: LiveData<HurricaneResponse.Hurricane?> = hurricaneData
    val location: LiveData<LocationResult?> = locationData
    val forecast: LiveData<Result<OneCallForecast>> = forecastData

    init {
        refresh()
    }

    fun refresh() {
        // Location, place and forecast form one chain, so any error in it, including one from the
        // location lookup, becomes a failed forecast.
        disposables.add(locationManager.lastLocation()
            .subscribeOn(Schedulers.io())
            .flatMap { location ->
                locationData.postValue(locationManager.placeOf(location))
                weatherApis.oneCallForecast(location.latitude, location.longitude)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ forecastData.value = Result.success(it) }, { forecastData.value = Result.failure(it) }))

        disposables.add(weatherApis.activeHurricanes()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ hurricaneData.value = it.hurricanes?.firstOrNull() }, { hurricaneData.value = null }))
    }

    override fun onCleared() {
        // Cancels pending requests so that no callback writes to LiveData after the model is
        // cleared.
        disposables.dispose()
    }
}
