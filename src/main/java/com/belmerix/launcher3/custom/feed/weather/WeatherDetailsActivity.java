/*
 * Shows the current weather and forecasts for the device's last known location. onCreate binds the
 * views and keeps the content hidden behind a progress bar. On every start, requestLocation either
 * asks for fine-location permission or reads the last location and then starts two requests on io
 * threads: a reverse-geocode for the toolbar title and an imperial-unit weather fetch. The weather
 * response is stored in weatherResponse, and updateWeatherViews renders it on the main thread; the
 * hourly container's click handler reads the same stored response. onStop clears the shared
 * CompositeDisposable, and most failures show a toast and close the screen.
 */
package com.belmerix.launcher3.custom.feed.weather;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.home.recipes.food.drink.R;
import com.belmerix.launcher3.api.weather.model.OpenWeatherMapResponse;
import com.belmerix.launcher3.util.SafeAppCompatActivity;
import com.belmerix.utilities.ads.view.HubAdView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.aksingh.owmjapis.core.OWM;
import net.aksingh.owmjapis.model.CurrentWeather;
import net.aksingh.owmjapis.model.DailyWeatherForecast;
import net.aksingh.owmjapis.model.HourlyWeatherForecast;
import net.aksingh.owmjapis.model.param.Cloud;
import net.aksingh.owmjapis.model.param.ForecastData;
import net.aksingh.owmjapis.model.param.Main;
import net.aksingh.owmjapis.model.param.Temp;
import net.aksingh.owmjapis.model.param.Weather;
import net.aksingh.owmjapis.model.param.WeatherData;
import net.aksingh.owmjapis.model.param.Wind;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import common.WeatherApi;
import app.categories.Logger;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public class WeatherDetailsActivity extends SafeAppCompatActivity {

    /**
     * Links the permission prompt in requestLocation to the check in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1001;

    /**
     * The header uses four formatters, so a time such as 3:05 PM is split across two views as
     * "3:05" and "PM".
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MMMM dd", Locale.getDefault());
    private final SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEEE", Locale.getDefault());
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm", Locale.getDefault());
    private final SimpleDateFormat amPmFormat = new SimpleDateFormat("aa", Locale.getDefault());
    /**
     * Holds the geocoding and weather subscriptions; clear() in onStop disposes them but leaves
     * the container usable, so the next onStart can add new ones.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private FusedLocationProviderClient locationClient;
    /**
     * Null until the first weather load succeeds; the hourly click listener checks this before
     * opening its dialog.
     */
    private OpenWeatherMapResponse weatherResponse;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    private View contentView;
    private TextView date1Text;
    private TextView date2Text;
    private TextView time1Text;
    private TextView time2Text;
    private TextView currentTemperature;
    private TextView highTemperature;
    private TextView lowTemperature;
    private TextView humidity;
    private TextView summary;
    private TextView pressure;
    private TextView cloudCover;
    private TextView windSpeed;
    private ImageView windBearing;
    /**
     * Sized in onCreate from the id arrays: eight hourly slots and five daily slots.
     */
    private HourlyWeatherView[] hourlyViews;
    private DailyWeatherView[] dailyViews;

    public WeatherDetailsActivity() {
        super();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so its inflation interceptors apply to views this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created here because onStart, which runs after onCreate, calls requestLocation and needs
        // the client.
        locationClient = new FusedLocationProviderClient(this);

        setContentView(R.layout.activity_weather_details);
        setSupportActionBar(toolbar = findViewById(R.id.toolbar));

        ActionBar ab = getSupportActionBar();
        if (ab != null)
            ab.setDisplayHomeAsUpEnabled(true);

        contentView = findViewById(R.id.weather_details_content);
        // Stays invisible, with the progress bar shown, until updateWeatherViews has filled every
        // view.
        contentView.setVisibility(View.INVISIBLE);

        progressBar = findViewById(R.id.progress);
        progressBar.setVisibility(View.VISIBLE);

        date1Text = findViewById(R.id.date_1);
        date2Text = findViewById(R.id.date_2);
        time1Text = findViewById(R.id.time_1);
        time2Text = findViewById(R.id.time_2);

        currentTemperature = findViewById(R.id.currently_temperature);
        highTemperature = findViewById(R.id.currently_high_temperature);
        lowTemperature = findViewById(R.id.currently_low_temperature);
        humidity = findViewById(R.id.currently_humidity);
        summary = findViewById(R.id.currently_summary);
        pressure = findViewById(R.id.currently_pressure);
        cloudCover = findViewById(R.id.currently_cloud_cover);
        windSpeed = findViewById(R.id.currently_wind_speed);
        windBearing = findViewById(R.id.currently_wind_bearing);

        // updateWeatherViews binds at most one forecast entry per slot, so these arrays cap how
        // many days and hours are shown.
        int[] dailyIds = {R.id.daily_0, R.id.daily_1,
                R.id.daily_2, R.id.daily_3,
                R.id.daily_4};
        dailyViews = new DailyWeatherView[dailyIds.length];
        for (int i = 0; i < dailyIds.length; i++) {
            int dailyId = dailyIds[i];
            dailyViews[i] = findViewById(dailyId);
        }

        int[] hourlyIds = {R.id.hourly_0, R.id.hourly_1,
                R.id.hourly_2, R.id.hourly_3,
                R.id.hourly_4, R.id.hourly_5,
                R.id.hourly_6, R.id.hourly_7};
        hourlyViews = new HourlyWeatherView[hourlyIds.length];
        for (int i = 0; i < hourlyIds.length; i++) {
            int hourlyId = hourlyIds[i];
            hourlyViews[i] = findViewById(hourlyId);
        }

        View hourlyContainer = findViewById(R.id.hourly_container);
        hourlyContainer.setOnClickListener(view -> {
            // Nothing to chart until the first load completes.
            if (weatherResponse == null)
                return;
            HourlyWeatherDialog dialog = HourlyWeatherDialog.newInstance(weatherResponse);
            dialog.show(getSupportFragmentManager(), "hourly_graphs");
        });

        // The ad view is optional in the layout; it is bound to the lifecycle only when present.
        HubAdView adContainer = findViewById(R.id.ad_view);
        if (adContainer != null)
            adContainer.bindLifecycle(getLifecycle());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's up arrow acts the same as the back button.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array matches neither branch, so nothing happens and the progress
        // bar keeps showing.
        if (requestCode == PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The permission check passes this time, so the location is read.
                requestLocation();

            } else {
                Toast.makeText(this, R.string.toast_permission_required, Toast.LENGTH_SHORT).show();
                // Nothing can be shown without a location, so a denial closes the screen.
                finish();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so returning to the screen fetches the location and weather again.
        requestLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Disposing in-flight requests stops their callbacks from updating views or finishing the
        // activity after the screen stops.
        disposables.clear();
    }

    /**
     * Without permission it only starts the prompt; onRequestPermissionsResult calls back in once
     * the user grants it.
     */
    private void requestLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
            return;
        }

        // Listeners registered with this activity are scoped to it, and the last location can be
        // null when no fix is cached.
        locationClient.getLastLocation()
                .addOnSuccessListener(this, location -> {
                    // no last known location is available
                    if (location == null) {
                        Toast.makeText(this, "Location currently unavailable", Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }

                    double lat = location.getLatitude();
                    double lng = location.getLongitude();

                    // The title lookup is optional and runs separately from the weather fetch, so
                    // a missing Geocoder or a geocoding error never blocks the forecast.
                    if (Geocoder.isPresent()) {
                        Geocoder geocoder = new Geocoder(this);
                        disposables.add(Single.fromCallable(() -> {
                                    // getFromLocation blocks, so it runs inside fromCallable on
                                    // the io scheduler. For example, locality "Austin" with admin
                                    // area "Texas" gives "Austin, Texas"; with no admin area it
                                    // gives "Austin"; with no locality it returns "" and the title
                                    // is left unchanged.
                                    List<Address> addresses = geocoder.getFromLocation(lat, lng, 1);
                                    if (addresses != null && addresses.size() > 0) {
                                        Address address = addresses.get(0);

                                        String locality = address.getLocality();
                                        String adminArea = address.getAdminArea();

                                        if (!TextUtils.isEmpty(locality)) {
                                            return locality + (TextUtils.isEmpty(adminArea) ? "" : ", " + adminArea);
                                        }
                                    }
                                    return "";
                                })
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(title -> {
                                    if (!TextUtils.isEmpty(title))
                                        toolbar.setTitle(title);
                                }, e -> Logger.log("loadCurrentConditions: error getting address for location, " + e.getMessage())));
                    }

                    // A failed request toasts and closes the screen. Results arrive on the main
                    // thread, which is the only place the shared SimpleDateFormat fields are used.
                    disposables.add(WeatherApi.getWeather(this, lat, lng, OWM.Unit.IMPERIAL)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> {
                                // Stored before rendering so the hourly dialog can chart the same
                                // data.
                                weatherResponse = response;
                                updateWeatherViews();

                            }, err -> {
                                Logger.log("accept: error loading current conditions, %s", err.getMessage());
                                Toast.makeText(this, "Weather forecast currently unavailable", Toast.LENGTH_SHORT).show();
                                finish();
                            }));

                })
                .addOnFailureListener(this, e -> {
                    Logger.log("onFailure: error getting last known location, %s", e.getMessage());
                    Toast.makeText(this, "Location currently unavailable", Toast.LENGTH_SHORT).show();
                    finish();
                });
    }

    /**
     * Every field is read through null checks, and a missing value produces empty text rather than
     * an exception. Numbers are cut down to whole values with intValue, so 72.6 shows as "72". A
     * null response shows a toast and closes the screen.
     */
    private void updateWeatherViews() {
        if (weatherResponse != null) {
            CurrentWeather currently = weatherResponse.getCurrentWeather();

            Date date = currently == null ? null : currently.getDateTime();
            date1Text.setText(date == null ? "" : dateFormat.format(date));
            date2Text.setText(date == null ? "" : dayNameFormat.format(date));
            time1Text.setText(date == null ? "" : timeFormat.format(date));
            time2Text.setText(date == null ? "" : amPmFormat.format(date));

            Main current = currently == null ? null : currently.getMainData();
            Double temp = current == null ? null : current.getTemp();
            Double pressureHpa = current == null ? null : current.getPressure();
            // String.valueOf receives either "" or a boxed Integer, so a missing temperature
            // clears the text.
            currentTemperature.setText(String.valueOf(temp == null ? "" : temp.intValue()));
            // 1013.7 becomes Pressure 1013 hPa.
            pressure.setText(String.valueOf(pressureHpa == null ? "" : "Pressure " + pressureHpa.intValue() + " hPa"));

            Cloud clouds = currently == null ? null : currently.getCloudData();
            Double cloudAmount = clouds == null ? null : clouds.getCloud();
            cloudCover.setText(String.valueOf(cloudAmount == null ? "" : "Cloud Cover " + cloudAmount.intValue() + "%"));

            Wind wind = currently == null ? null : currently.getWindData();
            Double speed = wind == null ? null : wind.getSpeed();
            Double degree = wind == null ? null : wind.getDegree();
            // A missing speed leaves just "Wind " with nothing after it.
            windSpeed.setText("Wind " + String.valueOf(speed == null ? "" : speed.intValue() + " mph"));
            // Rotates the arrow image by the wind degree; a missing degree resets it to 0.
            windBearing.setRotation(degree == null ? 0f : degree.floatValue());

            DailyWeatherForecast dailyForecast = weatherResponse.getDailyWeatherForecast();
            List<ForecastData> dailyForecasts = dailyForecast == null ? null : dailyForecast.getDataList();
            // The summary, high/low and humidity are set only when the daily list has entries;
            // otherwise those views keep their previous text. Humidity comes from the current
            // conditions, not from the forecast.
            if (dailyForecasts != null && dailyForecasts.size() > 0) {
                ForecastData todayForecast = dailyForecasts.get(0);

                List<Weather> weatherList = todayForecast.getWeatherList();
                // Uses only the first weather entry's main description for the summary.
                String weather = weatherList == null || weatherList.isEmpty() ? null : weatherList.get(0).getMainInfo();
                summary.setText(weather == null ? "" : weather);

                Temp forecastTemp = todayForecast.getTempData();
                Double high = forecastTemp == null ? null : forecastTemp.getTempMax();
                // A high of 81.9 shows as "H: 81°"; a null high shows "H: ".
                highTemperature.setText("H: " + String.valueOf(high == null ? "" : high.intValue() + "°"));

                Double low = forecastTemp == null ? null : forecastTemp.getTempMin();
                lowTemperature.setText("L: " + String.valueOf(low == null ? "" : low.intValue() + "°"));

                Double humidityAmount = current == null ? null : current.getHumidity();
                humidity.setText("RH: " + String.valueOf(humidityAmount == null ? "" : humidityAmount.intValue() + "%"));

                // Binds min(5, list size) days, starting with today's forecast at index 0; extra
                // views keep what they showed before.
                for (int i = 0; i < dailyViews.length && i < dailyForecasts.size(); i++) {
                    ForecastData dayForecast = dailyForecasts.get(i);
                    dailyViews[i].bindForecast(dayForecast);
                }
            }

            HourlyWeatherForecast hourlyForecast = weatherResponse.getHourlyWeatherForecast();
            List<WeatherData> hourlyForecasts = hourlyForecast == null ? null : hourlyForecast.getDataList();
            if (hourlyForecasts != null && hourlyForecasts.size() > 0) {
                // Binds min(8, list size) hours in list order; any unfilled hourly views keep
                // their earlier content.
                for (int i = 0; i < hourlyViews.length && i < hourlyForecasts.size(); i++) {
                    WeatherData forecast = hourlyForecasts.get(i);
                    hourlyViews[i].bindWeather(forecast);
                }
            }

            // The content is revealed only after all bindings are done, so a partly filled screen
            // is never shown.
            progressBar.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);

        } else {
            // Reached only if this method runs without a stored response.
            Toast.makeText(this, "Weather service currently unavailable", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
