/*
 * Wraps video service calls in LiveData for the player and list screens. Each method starts one
 * request on the api inherited from BaseVideosViewModel through safeCallAsLiveDataResponse. The
 * trending request also sends the app's package name and version name.
 */
package app

import android.app.Application
import androidx.lifecycle.LiveData
import app.categories.BaseVideosViewModel
import com.belmerix.recipe.lib.ui.vm.safeCallAsLiveDataResponse
import com.belmerix.videoplayer.lib.model.InfoResponse
import com.belmerix.videoplayer.lib.model.RelatedResponse
import com.belmerix.videoplayer.lib.model.VideosResponse
import retrofit2.Response

/**
 * The video service's answers for the player and the videos list; each call emits one response,
 * a failed call an error response.
 */
class VideoViewModel(application: Application) : BaseVideosViewModel(application) {

    fun loadInfo(id: String, provider: String): LiveData<Response<InfoResponse>> =
        safeCallAsLiveDataResponse { api.fetchVideoInfo(id, provider) }

    fun loadRelated(id: String, title: String, provider: String): LiveData<Response<RelatedResponse>> =
        safeCallAsLiveDataResponse { api.fetchRelatedVideos(id, title, provider) }

    fun loadTrending(page: Int): LiveData<Response<VideosResponse>> {
        val app = getApplication<Application>()
        // versionName can be null, so an empty string is sent in its place. The package lookup
        // runs on the calling thread, before the request starts.
        val versionName = app.packageManager.getPackageInfo(app.packageName, 0).versionName ?: ""
        return safeCallAsLiveDataResponse { api.fetchTrendingVideos(app.packageName, versionName, page) }
    }
}
