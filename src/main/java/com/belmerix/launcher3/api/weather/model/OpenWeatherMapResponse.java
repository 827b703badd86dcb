/*
 * Bundles the five parts of one weather fetch into a single immutable object: alerts, current UV
 * index, current weather, and the daily and hourly forecasts. Any part may be null. Only three
 * parts have getters, and each is marked nullable, so callers must check before use. The alerts
 * and UV index are reachable only through toString.
 */
package com.belmerix.launcher3.api.weather.model;

import androidx.annotation.Nullable;

import com.belmerix.launcher3.util.GsonSerializable;

import net.aksingh.owmjapis.model.CurrentUVIndex;
import net.aksingh.owmjapis.model.CurrentWeather;
import net.aksingh.owmjapis.model.DailyWeatherForecast;
import net.aksingh.owmjapis.model.HourlyWeatherForecast;

public class OpenWeatherMapResponse implements GsonSerializable
{
    private final AlertsResponse          mAlertsResponse;
    private final CurrentUVIndex          mCurrentUVIndex;
    private final CurrentWeather          mCurrentWeather;
    private final DailyWeatherForecast    mDailyWeatherForecast;
    private final HourlyWeatherForecast   mHourlyWeatherForecast;

    /**
     * Passes null for all five parts, giving an empty response whose every getter returns null.
     */
    public OpenWeatherMapResponse()
    {
        this( null, null, null, null, null );
    }

    @Nullable
    public CurrentWeather getCurrentWeather()
    {
        return mCurrentWeather;
    }

    @Nullable
    public DailyWeatherForecast getDailyWeatherForecast()
    {
        return mDailyWeatherForecast;
    }

    @Nullable
    public HourlyWeatherForecast getHourlyWeatherForecast()
    {
        return mHourlyWeatherForecast;
    }

     /**
      * Builds a one-line summary of all five parts, including the two that have no getter.
      */
     @Override
    public String toString()
    {
        return "OpenWeatherMapResponse{" +
                "mAlertsResponse" + mAlertsResponse +
                ", mCurrentUVIndex" + mCurrentUVIndex +
                ", mCurrentWeather=" + mCurrentWeather +
                ", mDailyWeatherForecast=" + mDailyWeatherForecast +
                ", mHourlyWeatherForecast=" + mHourlyWeatherForecast +
                '}';
    }

     /**
      * Stores each reference as given, with no null checks or copies. Fields are final, so the
      * parts cannot be swapped after construction.
      */
     public OpenWeatherMapResponse( AlertsResponse alertsResponse, CurrentUVIndex currentUVIndex, CurrentWeather currentWeather, DailyWeatherForecast dailyWeatherForecast, HourlyWeatherForecast hourlyWeatherForecast )
     {
          mAlertsResponse = alertsResponse;
          mCurrentUVIndex = currentUVIndex;
          mCurrentWeather = currentWeather;
          mDailyWeatherForecast = dailyWeatherForecast;
          mHourlyWeatherForecast = hourlyWeatherForecast;
     }
}
