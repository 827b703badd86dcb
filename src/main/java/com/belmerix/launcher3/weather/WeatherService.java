/*
 * A WorkManager worker built with a location manager and the weather APIs, in addition to its
 * context and parameters.
 */
package com.belmerix.launcher3.weather;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.belmerix.launcher3.location.LocationManager;
import com.belmerix.weather.api.WeatherApis;

/**
 * Background weather refresh; nothing in this program enqueues it.
 */
public class WeatherService extends Worker {
    private final LocationManager locationManager;
    private final WeatherApis weatherApis;

    /**
     * WorkManager's default factory only calls a (Context, WorkerParameters) constructor, so this
     * worker needs a factory that supplies the two extra arguments.
     */
    public WeatherService(@NonNull Context context, @NonNull WorkerParameters parameters,
            LocationManager locationManager, WeatherApis weatherApis) {
        super(context, parameters);
        this.locationManager = locationManager;
        this.weatherApis = weatherApis;
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.success();
    }
}
