/*
 * Creates the offers API client with Retrofit: the base URL is read from a string resource, and
 * request and response bodies are converted with Gson.
 */
package app.core;

import android.app.Application;

import com.belmerix.apps.cpa.di.CpaOffersApplicationModule;
import com.home.recipes.food.drink.R;

import app.categories.CpaOffersApi;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the offers API client against the base URL the app's settings name.
 */
public final class CpaOffersApiFactory {
  private CpaOffersApiFactory() {
  }

  public static CpaOffersApi provideCpaOffersApi(CpaOffersApplicationModule instance,
      Application application) {
    // Each call builds a new Retrofit instance. Retrofit's baseUrl rejects a URL whose path does
    // not end in a slash.
    return new Retrofit.Builder()
        .baseUrl(application.getString(R.string.server_base_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(CpaOffersApi.class);
  }
}
