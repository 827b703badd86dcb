package app.categories

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.belmerix.launcher3.app.HttpClientInitializer
import app.categories.b82
import app.categories.hs0

abstract class BaseVideosViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The application must implement AppConfigProvider, or this cast throws when the view model is
     * created.
     */
    val api: VideosApi = b82.con()
        .c((application as AppConfigProvider).baseUrl())
        .g(HttpClientInitializer.getHttpClient(application))
        .b(hs0.f())
        .e()
        .b(VideosApi::class.java)
}
