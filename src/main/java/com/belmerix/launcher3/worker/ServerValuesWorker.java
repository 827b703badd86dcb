/*
 * Fetches a JSON map of ServerValues keyed by package name and saves the entry for this app, or
 * the "default" entry when there is none. enqueue schedules one named periodic job every 4 hours
 * that needs a network connection. Each worker instance builds its own Retrofit client from the
 * base URL resource and the application's shared HTTP client. createWork calls the endpoint,
 * replaces any error with DEFAULT_VALUES, then turns the map into a Result.
 */
package com.belmerix.launcher3.worker;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.RxWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belmerix.launcher3.BaseApplication;
import com.home.recipes.food.drink.R;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Single;
import app.categories.Logger;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;

/**
 * {@link RxWorker} to obtain and parse the {@link ServerValues} from the server
 *
 */
@Keep
public class ServerValuesWorker extends RxWorker {
	
	/**
	 * Unique work name shared by the cancel call and the enqueue call, so only one periodic
	 * request with this name exists.
	 */
	private static final String TAG_SERVER_VALUES = "ServerValues";
	
	/**
	 * Used in place of the response on any request error. A failed fetch therefore still saves
	 * these zeroed values under "default" and returns success.
	 */
	private static final Map<String, ServerValues> DEFAULT_VALUES = Collections.singletonMap("default", new ServerValues(0L, false, false));
	
	private final ServerValuesApi mApi;
	
	/**
	 * The application context must be a BaseApplication; otherwise the cast throws and the worker
	 * cannot be built.
	 */
	public ServerValuesWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
		super(appContext, workerParams);
		Retrofit.Builder builder = new Retrofit.Builder();
		builder.baseUrl(appContext.getString(R.string.server_base_url));
		builder.client(((BaseApplication) getApplicationContext()).getHttpClient());
		builder.addConverterFactory(GsonConverterFactory.create());
		builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
		
		Retrofit retrofit = builder.build();
		mApi = retrofit.create(ServerValuesApi.class);
	}
	
	public static void enqueue(Context context) {
		try {
			Constraints.Builder builder = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED)
				.setRequiresBatteryNotLow(false)
				.setRequiresStorageNotLow(false)
				.setRequiresCharging(false);
			// setRequiresDeviceIdle is available only from API 23 (M).
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				builder.setRequiresDeviceIdle(false);
			}
			// 4 hours is well above WorkManager's 15-minute minimum for periodic work.
			PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(ServerValuesWorker.class, 4, TimeUnit.HOURS).setConstraints(builder.build()).build();
			// Cancelling and then enqueuing with REPLACE means each enqueue call starts the
			// schedule over from now.
			WorkManager.getInstance(context).cancelUniqueWork(TAG_SERVER_VALUES);
			WorkManager.getInstance(context).enqueueUniquePeriodicWork(TAG_SERVER_VALUES, ExistingPeriodicWorkPolicy.REPLACE, request);
		} catch (Exception e) {
			Logger.log("enqueue: error enqueuing server values work, %s", e.getMessage());
			FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("error enqueuing server values work", e));
		}
	}
	
	@NonNull
	@Override
	public Single<Result> createWork() {
		// Example: for the response {"com.app": A, "default": D} with package "com.app", A is
		// saved. If "com.app" maps to null or is missing, D is saved. If neither entry is usable,
		// the result is failure.
		return mApi.get().onErrorReturnItem(DEFAULT_VALUES).map(serverValues -> {
			if (serverValues != null) {
				if (serverValues.containsKey(getApplicationContext().getPackageName())) {
					ServerValues values = serverValues.get(getApplicationContext().getPackageName());
					if (values != null) {
						values.persistValues(getApplicationContext());
						return Result.success();
					}
				}
				ServerValues values = serverValues.get("default");
				if (values != null) {
					values.persistValues(getApplicationContext());
					return Result.success();
				}
			}
			// Reached when the map is null or has no non-null entry for this package or for
			// "default"; nothing is saved.
			return Result.failure();
		});
	}
	
	public interface ServerValuesApi {
		/**
		 * The leading slash makes Retrofit resolve this path from the host root, so any path part
		 * of the base URL is dropped.
		 */
		@GET("/bucket.example/server_values_v2.json")
		Single<Map<String, ServerValues>> get();
	}
}
