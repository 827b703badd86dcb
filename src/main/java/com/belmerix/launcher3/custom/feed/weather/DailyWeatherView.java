/*
 * Renders one day of an OpenWeatherMap forecast as a vertical column with day name, date,
 * condition icon and high/low temperatures. The constructor styles the layout and inflates the
 * child views once, and bindForecast then fills them from a ForecastData and can be called again
 * to rebind. When a field is missing, the view for it keeps whatever it showed before, except the
 * day label, which is hidden.
 */
package com.belmerix.launcher3.custom.feed.weather;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.android.launcher3.Utilities;
import com.home.recipes.food.drink.R;
import com.belmerix.launcher3.util.TodayChecker;
import com.belmerix.launcher3.weather.WeatherIconMapper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.aksingh.owmjapis.model.param.ForecastData;
import net.aksingh.owmjapis.model.param.Temp;
import net.aksingh.owmjapis.model.param.Weather;

public class DailyWeatherView extends LinearLayout {

    /**
     * Each view owns its formatters. "EEE" gives the short weekday in the device locale and "M/dd"
     * a date such as 3/07.
     */
    private final DateFormat dayFormat = new SimpleDateFormat("EEE", Locale.getDefault());
    private final DateFormat dateFormat = new SimpleDateFormat("M/dd", Locale.getDefault());

    private final TextView dayLabel;
    private final TextView dateLabel;
    private final ImageView iconView;
    private final TextView tempsLabel;


    public DailyWeatherView(Context context) {
        this(context, null);
    }

    public void bindForecast(ForecastData forecastData) {
        Date forecastDate = forecastData.getDateTime();
        if (forecastDate != null) {
            // A forecast for today shows the localized "today" string instead of the weekday.
            // Other days show the weekday upper-cased, for example MON.
            if (TodayChecker.isToday(forecastDate.getTime())) {
                dayLabel.setText(R.string.today);
            } else {
                dayLabel.setText(dayFormat.format(forecastDate).toUpperCase());
            }
            dayLabel.setVisibility(VISIBLE);
            dateLabel.setText(dateFormat.format(forecastDate));
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout, and dateLabel
            // keeps its previous text.
            dayLabel.setVisibility(INVISIBLE);
        }

        List<Weather> weathers = forecastData.getWeatherList();
        if (weathers != null && weathers.size() > 0) {
            Weather weather = weathers.get(0);

            // Only the first Weather entry is used. A missing condition id falls back to 0 and a
            // missing icon code to an empty string before both go to WeatherIconMapper.
            int conditionId = 0;
            if (weather != null && weather.getConditionId() != null) {
                conditionId = weather.getConditionId();
            }

            String iconCode = "";
            if (weather != null && !TextUtils.isEmpty(weather.getIconCode())) {
                iconCode = weather.getIconCode();
            }
            iconView.setImageResource(WeatherIconMapper.getIconResource(conditionId, iconCode));
        }

        Double tempMax = null;
        Double tempMin = null;
        Temp dayTemp = forecastData.getTempData();
        if (dayTemp != null) {
            tempMax = dayTemp.getTempMax();
        }

        if (dayTemp != null) {
            tempMin = dayTemp.getTempMin();
        }

        // Both temperatures are required. intValue truncates toward zero, so a max of 21.7 and a
        // min of -3.6 show as "21° | -3°".
        if (tempMax != null && tempMin != null) {
            tempsLabel.setText(String.format(Locale.getDefault(), "%d\u00b0 | %d\u00b0", tempMax.intValue(), tempMin.intValue()));
        }
    }

    public DailyWeatherView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyWeatherView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int padding = Utilities.pxFromDp(8, context.getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);

        setOrientation(LinearLayout.VERTICAL);
        // The space_8 drawable from the video player library's resources is drawn between each
        // pair of children as spacing.
        setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        setDividerDrawable(ContextCompat.getDrawable(context, com.belmerix.videoplayer.lib.R.drawable.space_8));

        // The view's own params fill the parent's width. The layout is then inflated directly into
        // this view, so the child lookups below can find their views.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LinearLayout.inflate(context, R.layout.daily_weather_view, this);

        dayLabel = findViewById(R.id.daily_day);
        dateLabel = findViewById(R.id.daily_date);
        iconView = findViewById(R.id.daily_icon);
        tempsLabel = findViewById(R.id.daily_temps);
    }
}
