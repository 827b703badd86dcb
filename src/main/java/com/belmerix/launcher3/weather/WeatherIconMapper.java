package com.belmerix.launcher3.weather;

import androidx.annotation.DrawableRes;

import com.home.recipes.food.drink.R;

/**
 * Picks the weather icon for an OpenWeatherMap condition id (2xx thunderstorm, 3xx drizzle, 5xx
 * rain, 6xx snow, 7xx mist or fog, 800 clear, 80x clouds). Clear skies take the night icon when
 * the icon code ends in "n" ("01n"); a missing code counts as day.
 */
public final class WeatherIconMapper {

    private WeatherIconMapper() {
    }

    @DrawableRes
    public static int getIconResource(int conditionId, String iconCode) {
        if (conditionId >= 200 && conditionId < 300) {
            return R.drawable.ic_weather_thunder;
        } else if (conditionId >= 300 && conditionId < 600) {
            return R.drawable.ic_weather_rain;
        } else if (conditionId >= 600 && conditionId < 700) {
            return R.drawable.ic_weather_snow;
        } else if (conditionId >= 700 && conditionId < 800) {
            return R.drawable.ic_weather_fog;
        } else if (conditionId > 800 && conditionId < 900) {
            return R.drawable.ic_weather_cloudy;
        }
        boolean night = iconCode != null && iconCode.endsWith("n");
        return night ? R.drawable.ic_weather_clear_night : R.drawable.ic_weather_clear_day;
    }
}
