/*
 * Builds one OpenWeatherMapResponse from three blocking Retrofit calls inside Single.fromCallable,
 * so they run on the caller's subscribe scheduler. Each subscription makes a fresh Retrofit whose
 * client adds the units parameter to every request. owm-japis' interfaces then create the calls
 * for current weather, the daily forecast and the hourly forecast. body() turns a bad answer into
 * an IOException, and that ends the Single with an error.
 */
package common;

import android.content.Context;

import com.belmerix.launcher3.api.weather.model.OpenWeatherMapResponse;
import com.home.recipes.food.drink.R;

import net.aksingh.owmjapis.api.CurrentWeatherAPI;
import net.aksingh.owmjapis.api.DailyWeatherForecastAPI;
import net.aksingh.owmjapis.api.HourlyWeatherForecastAPI;
import net.aksingh.owmjapis.core.OWM;

import java.io.IOException;

import io.reactivex.Single;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Current weather with the daily and the 3-hourly forecast at a position, from the
 * OpenWeatherMap-shaped service behind the server_base_url setting, through owm-japis' own request
 * interfaces. Fails when any of the three answers is not a success.
 */
public final class WeatherApi {

    /**
     * The number of days asked of the daily forecast.
     */
    private static final int DAILY_COUNT = 7;

    private WeatherApi() {
    }

    public static Single<OpenWeatherMapResponse> getWeather(Context context, double lat, double lng, OWM.Unit unit) {
        return Single.fromCallable(() -> {
            // The client and Retrofit are built again inside the callable on every subscription.
            Retrofit retrofit = retrofit(context.getString(R.string.server_base_url) + "data/2.5/", unit);
            // Java evaluates the arguments left to right, so the current, daily and hourly
            // requests run one after another. A failure stops the requests after it.
            return new OpenWeatherMapResponse(null, null,
                    body(retrofit.create(CurrentWeatherAPI.class).getCurrentWeatherByCoords(lat, lng).execute()),
                    body(retrofit.create(DailyWeatherForecastAPI.class).getDailyWeatherForecastByCoords(lat, lng, DAILY_COUNT).execute()),
                    body(retrofit.create(HourlyWeatherForecastAPI.class).getHourlyWeatherForecastByCoords(lat, lng).execute()));
        });
    }

    private static Retrofit retrofit(String baseUrl, OWM.Unit unit) {
        // Every request names the units, as OpenWeatherMap's "units" parameter.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            // The parameter is added to the URL the request already has, so the query the
            // interface put on it is kept.
            HttpUrl url = chain.request().url().newBuilder()
                    .addQueryParameter("units", unit.getValue()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        }).build();
        // No call adapter is added, so the interfaces give plain Calls, and execute() runs them on
        // the current thread.
        return new Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    private static <T> T body(Response<T> response) throws IOException {
        // A successful status with no body also counts as a failure.
        if (!response.isSuccessful() || response.body() == null) {
            // The message carries the HTTP status, for example "weather service answered 404".
            throw new IOException("weather service answered " + response.code());
        }
        return response.body();
    }
}
