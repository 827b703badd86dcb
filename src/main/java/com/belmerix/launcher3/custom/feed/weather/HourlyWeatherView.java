/*
 * Renders one forecast hour as a vertical column of time, condition icon and temperature. The
 * constructor styles the layout and inflates the children once, and bindWeather fills them from a
 * WeatherData and may be called repeatedly. A null WeatherData is ignored, so the previous
 * contents stay.
 */
package com.belmerix.launcher3.custom.feed.weather;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.launcher3.Utilities;
import com.belmerix.launcher3.weather.WeatherIconMapper;
import com.belmerix.videoplayer.lib.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import net.aksingh.owmjapis.model.param.Main;
import net.aksingh.owmjapis.model.param.Weather;
import net.aksingh.owmjapis.model.param.WeatherData;

public class HourlyWeatherView extends LinearLayout {

    /**
     * The pattern "h aa" gives a 12-hour clock with an AM/PM marker, for example "3 PM", in the
     * device locale.
     */
    private final SimpleDateFormat hourFormat = new SimpleDateFormat("h aa", Locale.getDefault());

    private final TextView hourlyTime;
    private final ImageView iconView;
    private final TextView tempLabel;

    public HourlyWeatherView(Context context) {
        this(context, null);
    }

    public void bindWeather(WeatherData weatherData) {
        if (weatherData == null) {
            return;
        }
        hourlyTime.setText(hourFormat.format(weatherData.getDateTime()));

        List<Weather> weathers = weatherData.getWeatherList();
        if (weathers != null && weathers.size() > 0) {
            Weather weather = weathers.get(0);
            int conditionId = 0;
            if (weather != null && weather.getConditionId() != null) {
                conditionId = weather.getConditionId();
            }
            // Unlike DailyWeatherView, a missing icon code is passed on as null. The condition id
            // still defaults to 0.
            String iconCode = null;
            if (weather != null) {
                iconCode = weather.getIconCode();
            }
            iconView.setImageResource(WeatherIconMapper.getIconResource(conditionId, iconCode));
        }

        // The label shows the hour's maximum temperature truncated to an integer, such as "18°"
        // for 18.9. It is cleared to an empty string when the main data or the value is missing.
        Main main = weatherData.getMainData();
        Double temp = null;
        if (main != null) {
            temp = main.getTempMax();
        }
        tempLabel.setText(String.valueOf(temp != null ? temp.intValue() + "\u00b0" : ""));
    }

    public HourlyWeatherView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Resources come from two R classes. The imported R belongs to the video player library and
     * supplies the divider drawable, while the layout and ids come from the app's R by full name.
     */
    public HourlyWeatherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int padding = Utilities.pxFromDp(8, context.getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);

        setOrientation(LinearLayout.VERTICAL);
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.space_8));

        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout.inflate(context, com.home.recipes.food.drink.R.layout.hourly_weather_view, this);

        hourlyTime = findViewById(com.home.recipes.food.drink.R.id.hourly_time);
        iconView = findViewById(com.home.recipes.food.drink.R.id.hourly_icon);
        tempLabel = findViewById(com.home.recipes.food.drink.R.id.hourly_temp);
    }
}
