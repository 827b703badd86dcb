/*
 * Holds the current weather and the daily forecast for a feed item built with the integer 2. Both
 * stay null until setForecast stores them together.
 */
package com.belmerix.launcher3.custom.feed.adapter;

import net.aksingh.owmjapis.model.CurrentWeather;
import net.aksingh.owmjapis.model.DailyWeatherForecast;

import o.FeedContext;
import o.FeedItems;

public class WeatherAdapterItem extends FeedItems.AdapterItem
{
    private CurrentWeather currentWeather;
    private DailyWeatherForecast dailyWeather;

    public WeatherAdapterItem(FeedContext feedContext)
    {
        super(feedContext, 2);
    }

    public CurrentWeather getCurrentWeather()
    {
        return currentWeather;
    }

    public DailyWeatherForecast getDailyWeather()
    {
        return dailyWeather;
    }

    /**
     * Both fields are set in one call, so the current and daily data always come from the same
     * update. Either one may be null, and nothing here checks it.
     */
    public void setForecast(CurrentWeather currentWeather, DailyWeatherForecast dailyWeather)
    {
        this.currentWeather = currentWeather;
        this.dailyWeather = dailyWeather;
    }
}
