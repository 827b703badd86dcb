/*
 * Shows a dialog with two line charts built from an OpenWeatherMap hourly forecast: temperature
 * and precipitation over at most the first nine forecast items. newInstance stores the response in
 * a plain field, and onCreateDialog inflates the layout and hands each chart to its populate
 * method. Both populate methods use createLineData and styleXAxis for shared styling. The response
 * is not written to the saved-state Bundle, so a fragment the system recreates has none and
 * dismisses itself in onCreate.
 */
package com.belmerix.launcher3.custom.feed.weather;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.home.recipes.food.drink.R;
import com.belmerix.launcher3.api.weather.model.OpenWeatherMapResponse;
import com.belmerix.launcher3.util.FontName;
import com.belmerix.launcher3.util.RoundingUtils;
import com.belmerix.launcher3.util.FontProvider;
import com.belmerix.utilities.ads.view.HubAdView;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.aksingh.owmjapis.model.HourlyWeatherForecast;
import net.aksingh.owmjapis.model.param.Main;
import net.aksingh.owmjapis.model.param.Rain;
import net.aksingh.owmjapis.model.param.WeatherData;

public class HourlyWeatherDialog extends DialogFragment {

    /**
     * Formats x-axis values, which are epoch milliseconds, as an hour such as "3 PM" in the device
     * locale.
     */
    private final DateFormat hourFormat = new SimpleDateFormat("h a", Locale.getDefault());
    private OpenWeatherMapResponse response;

    /**
     * This is the only path that sets the response. A fragment created through the default
     * constructor has it null.
     */
    public static HourlyWeatherDialog newInstance(OpenWeatherMapResponse response) {
        HourlyWeatherDialog dialog = new HourlyWeatherDialog();
        dialog.setResponse(response);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no data there is nothing to chart, so the fragment dismisses itself right away.
        if (response == null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // This method must return a non-null Dialog even without data, so the base DialogFragment
        // dialog is returned with no content.
        if (response == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        HourlyWeatherForecast forecast = response.getHourlyWeatherForecast();

        View body = View.inflate(getActivity(), R.layout.dialog_hourly_graphs, null);

        // configure the temp chart.
        populateTemperatureChart(body.findViewById(R.id.temperature_line_chart), forecast);

        // configure the precip chart.
        populatePrecipitationChart(body.findViewById(R.id.precipitation_line_chart), forecast);

        // The ad view is optional in the layout. When it is present, it receives this fragment's
        // lifecycle.
        HubAdView adView = body.findViewById(R.id.ad_view);
        if (adView != null) {
            androidx.lifecycle.Lifecycle lifecycle = getLifecycle();
            adView.bindLifecycle(lifecycle);
        }

        // Tapping OK, pressing back or touching outside the dialog closes it.
        Dialog dialog = new AlertDialog.Builder(getActivity(), R.style.HourlyWeatherDialogStyle)
                .setTitle("24 Hour Forecast")
                .setView(body)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> dialogInterface.dismiss())
                .create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void setResponse(OpenWeatherMapResponse response) {
        this.response = response;
    }

    /**
     * Builds one entry for each usable forecast item. The x value is the item time in epoch
     * milliseconds, y is the temperature, and the entry's data holds the loop index i, which the
     * value formatter below reads back.
     */
    private void populateTemperatureChart(LineChart chart, HourlyWeatherForecast forecast) {
        if (forecast == null) {
            return;
        }

        List<WeatherData> forecasts = forecast.getDataList();
        if (forecasts == null) {
            return;
        }

        List<Entry> entries = new ArrayList<>(forecasts.size());
        for (int i = 0; i < 9 && i < forecasts.size(); i ++) {

            WeatherData weatherData = forecasts.get(i);
            if (weatherData == null) {
                continue;
            }

            long dateTime = 0;
            if (weatherData.getDateTime() != null) {
                dateTime = weatherData.getDateTime().getTime();
            }

            Main main = weatherData.getMainData();
            Double temp = 0.0;
            if (main != null && main.getTemp() != null) {
                temp = main.getTemp();
            }

            // Items with no time keep a dateTime of 0 and are skipped. A missing temperature was
            // already replaced by 0.0, so temp is never null here.
            if (dateTime > 0 && temp != null) {
                entries.add(new Entry(dateTime, temp.floatValue(), i));
            }
        }

        LineDataSet dataSet = new LineDataSet(entries, "Temp");
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawFilled(true);
        dataSet.setDrawCircles(false);
        dataSet.setColor(ContextCompat.getColor(getActivity(), R.color.chartLineTemp));
        dataSet.setFillColor(ContextCompat.getColor(getActivity(), R.color.chartFillTemp));

        // Labels only odd-indexed points that are neither first nor last. With nine entries
        // (indices 0 to 8), labels appear at 1, 3, 5 and 7: index 0 fails entryData < 1, index 8
        // fails entryData >= 8, and the even indices fall through to the empty string.
        LineData data = createLineData(dataSet, ContextCompat.getColor(getActivity(), R.color.chartTextTemp), (value, entry, dataSetIndex, viewPortHandler) -> {
            int entryData = (int) entry.getData();
            if (entryData < 1 || entryData >= entries.size() - 1) {
                return "";
            }
            if (entryData % 2 == 1) {
                return String.format(Locale.getDefault(), "%d", (int) value);
            }
            return "";
        });

        chart.setData(data);
        chart.setTouchEnabled(false);

        // styling left axis.
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisLeft().setDrawLabels(false);
        chart.getAxisLeft().setDrawZeroLine(false);

        // disable right axis.
        chart.getAxisRight().setEnabled(false);

        // disable description.
        chart.getDescription().setEnabled(false);

        // disable legend.
        chart.getLegend().setEnabled(false);

        // offset value labels vertically.
        chart.getRenderer().setValueOffsetY(-20);

        // styling x axis.
        XAxis xAxis = chart.getXAxis();
        styleXAxis(xAxis, R.color.chartTextXAxisTemp);
    }

    /**
     * Builds entries the same way as the temperature chart, with precipitation volume as y. Unlike
     * that chart, it shows no point labels and instead draws left-axis labels in millimetres.
     */
    private void populatePrecipitationChart(LineChart chart, HourlyWeatherForecast forecast) {
        if (forecast == null) {
            return;
        }

        List<WeatherData> forecasts = forecast.getDataList();
        if (forecasts == null) {
            return;
        }

        List<Entry> entries = new ArrayList<>(forecasts.size());
        for (int i = 0; i < 9 && i < forecasts.size(); i ++) {

            WeatherData weatherData = forecasts.get(i);
            if (weatherData == null) {
                continue;
            }

            long dateTime = 0;
            if (weatherData.getDateTime() != null) {
                dateTime = weatherData.getDateTime().getTime();
            }

            // The served owm-japis WeatherData carries no rain block, so every entry plots 0.0.
            Rain rain = null;
            Double precip = 0.0;
            if (rain != null && rain.getPrecipVol3h() != null) {
                precip = rain.getPrecipVol3h();
            }

            if (dateTime > 0 && precip != null) {
                entries.add(new Entry(dateTime, precip.floatValue(), i));
            }
        }

        // The number of decimals for axis labels comes from the largest plotted value: three up to
        // 0.01, two up to 0.1, one above that. For example, a maximum of 0.05 selects "0.00", and
        // all-zero or no entries give a maximum of 0 and "0.000".
        DecimalFormat formatter;
        int places;
        double maxPrecip = maxValue(entries);
        if (maxPrecip <= 0.01) {
            places = 3;
            formatter = new DecimalFormat("0.000");
        } else if (maxPrecip <= 0.1) {
            places = 2;
            formatter = new DecimalFormat("0.00");
        } else {
            places = 1;
            formatter = new DecimalFormat("0.0");
        }

        LineDataSet dataSet = new LineDataSet(entries, "Precip");
        dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        dataSet.setDrawFilled(true);
        dataSet.setDrawCircles(false);
        dataSet.setColor(ContextCompat.getColor(getActivity(), R.color.chartLinePrecip));
        dataSet.setFillColor(ContextCompat.getColor(getActivity(), R.color.chartFillPrecip));

        // don't show values.
        int textColor = ContextCompat.getColor(getActivity(), R.color.chartTextPrecip);
        LineData data = createLineData(
                dataSet,
                textColor,
                (value, entry, dataSetIndex, viewPortHandler) -> "");
        chart.setData(data);

        // disable touch.
        chart.setTouchEnabled(false);

        // styling left axis.
        chart.setExtraLeftOffset(16);
        // Fixing the minimum at 0 puts the axis baseline at zero instead of a value picked from
        // the data.
        chart.getAxisLeft().resetAxisMinimum();
        chart.getAxisLeft().setAxisMinimum(0);
        chart.getAxisLeft().setDrawAxisLine(false);
        chart.getAxisLeft().setAxisLineColor(textColor);
        chart.getAxisLeft().setDrawGridLines(false);
        chart.getAxisLeft().setGridColor(textColor);
        chart.getAxisLeft().setDrawZeroLine(false);
        chart.getAxisLeft().setZeroLineColor(textColor);
        chart.getAxisLeft().setDrawLabels(true);
        chart.getAxisLeft().setTextColor(textColor);
        chart.getAxisLeft().setTypeface(FontProvider.getTypeface(FontName.ROBOTO_LIGHT));
        // The lowest axis entry shows the unit "mm" instead of a number. Any other entry is
        // labelled only if, after rounding to the chosen places, it exceeds the entry below it, so
        // steps that would print the same text twice stay blank. With one place, entries 0, 0.1
        // and 0.2 read "mm", "0.1" and "0.2", and values matching no entry get an empty label.
        chart.getAxisLeft().setValueFormatter((value, axis) -> {
            if (value == axis.mEntries[0]) {
                return "mm";
            }
            for (int i = 1; i < axis.mEntryCount; i++) {
                if (value == axis.mEntries[i]) {
                    if (RoundingUtils.round(value, places) > RoundingUtils.round(axis.mEntries[i-1], places)) {
                        return formatter.format(value);
                    }
                }
            }
            return "";
        });


        // disable right axis.
        chart.getAxisRight().setEnabled(false);

        // disable description.
        chart.getDescription().setEnabled(false);

        // disable legend.
        chart.getLegend().setEnabled(false);

        // offset value labels vertically.
        chart.getRenderer().setValueOffsetY(-20);

        // styling x axis.
        XAxis xAxis = chart.getXAxis();
        styleXAxis(xAxis, R.color.chartTextXAxisPrecip);

    }

    /**
     * Used by both charts. It wraps the single data set and applies the given point-label
     * formatter and colour, a 10 dp text size and the light Roboto typeface.
     */
    @NonNull
    private LineData createLineData(LineDataSet dataSet, int textColor, IValueFormatter valueFormatter) {
        LineData data = new LineData(dataSet);
        data.setValueFormatter(valueFormatter);
        data.setValueTextColor(textColor);
        data.setValueTextSize(10f);
        data.setValueTypeface(FontProvider.getTypeface(FontName.ROBOTO_LIGHT));
        return data;
    }

    /**
     * Returns the largest y among the entries, starting from 0, so negative values and an empty
     * list both yield 0.
     */
    private float maxValue(List<Entry> entries) {
        float max = 0;
        for (Entry entry: entries) {
            max = Math.max(entry.getY(), max);
        }
        return max;
    }

    /**
     * Applies the x-axis styling both charts share, with labels drawn below the plot in the given
     * colour resource.
     */
    private void styleXAxis(XAxis xAxis, @ColorRes int textColorRes) {
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        // Forces exactly five evenly spaced labels. With setCenterAxisLabels set, they are centred
        // between axis positions rather than on them.
        xAxis.setLabelCount(5, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ContextCompat.getColor(getActivity(), textColorRes));
        xAxis.setTextSize(12);
        xAxis.setTypeface(FontProvider.getTypeface(FontName.ROBOTO_LIGHT));

        // DateFormat.format accepts a Number and treats it as epoch milliseconds, so each float x
        // value becomes an hour label.
        xAxis.setValueFormatter((value, axis) -> hourFormat.format(value));
    }
}
