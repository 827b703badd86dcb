/*
 * Base for view models that call VideoApi through Retrofit with a shared HTTP client. The
 * application must implement AppConfigProvider, or the cast that reads the base URL throws
 * ClassCastException when the view model is built.
 */
package app.categories

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.belmerix.launcher3.app.HttpClientInitializer
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class BaseVideosViewModel(application: Application) : AndroidViewModel(application) {

    val api: VideoApi = Retrofit.Builder()
        .baseUrl((application as AppConfigProvider).baseUrl())
        .client(HttpClientInitializer.getInstance(application))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(VideoApi::class.java)
}
