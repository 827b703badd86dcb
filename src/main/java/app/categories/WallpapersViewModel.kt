/*
 * Loads wallpaper collections and a collection's wallpapers through a WallpaperService, which is
 * built by WallpaperRepository from the ServiceLocator instance. Each method creates a new
 * LiveData, returns it at once and fills it later from a viewModelScope coroutine, so callers must
 * observe the returned object. The two collection methods post data only on a successful response
 * and otherwise emit nothing. The two wallpaper methods wrap every outcome in a Result, so
 * observers receive failures as well.
 */
package app.categories

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class WallpapersViewModel(application: Application) : AndroidViewModel(application) {
    private val repository: WallpaperService

    init {
        val services = ServiceLocator[application.applicationContext]
        this.repository = WallpaperRepository.createService(services)
    }

    /**
     * On a response that is not successful, a warning is logged and the LiveData stays empty; a
     * thrown exception is caught and dropped with no log.
     */
    fun getCollections(page: Int, size: Int): LiveData<WallpaperCollection?> {
        val data = MutableLiveData<WallpaperCollection?>()

        viewModelScope.launch {
            try {
                val mArrayList = repository.getCollections(page, size)

                if (mArrayList.isSuccessful) data.postValue(mArrayList.data)
                else {
                    Logger.warn("An error occurred in getCollections")
                }
            } catch (_: Throwable) { }
        }

        return data
    }

    /**
     * Makes the same repository call with the same page and size as getCollections; only the
     * warning text differs.
     */
    fun getFeaturedCollections(page: Int, size: Int): LiveData<WallpaperCollection?> {
        val data = MutableLiveData<WallpaperCollection?>()

        viewModelScope.launch {
            try {
                val mArrayList = repository.getCollections(page, size)

                if (mArrayList.isSuccessful) data.postValue(mArrayList.data)
                else {
                    Logger.warn("An error occurred in getFeaturedCollections")
                }
            } catch (_: Throwable) { }
        }

        return data
    }

    fun getTopicWallpapers(
        collectionId: String, page: Int,
        size: Int
    ): LiveData<Result<Wallpaper?>?> {
        val data = MutableLiveData<Result<Wallpaper?>?>()

        viewModelScope.launch {
            // runCatching turns an exception from the request or from reading data into a failed
            // Result instead of ending the coroutine.
            val result: Result<Wallpaper?> = runCatching<Wallpaper?> {
                repository.getWallpapers(
                    collectionId,
                    page,
                    size
                ).data
            }

            if (result.isFailure && result.exceptionOrNull() != null)
                Logger.error(result.exceptionOrNull(), "An error occurred in getTopicWallpapers: " + result.exceptionOrNull()!!.message)
            // Both successes and failures are emitted; setValue rather than postValue is used
            // because this coroutine runs on viewModelScope's main dispatcher.
            data.setValue(result)
        }

        return data
    }

    /**
     * Behaves the same as getTopicWallpapers, with the same arguments and the same Result
     * handling; only the log message differs.
     */
    fun getWallpapers(
        collectionId: String,
        page: Int,
        size: Int
    ): LiveData<Result<Wallpaper?>?> {
        val data = MutableLiveData<Result<Wallpaper?>?>()

        viewModelScope.launch {
            val result: Result<Wallpaper?> = runCatching<Wallpaper?> {
                repository.getWallpapers(
                    collectionId,
                    page,
                    size
                ).data
            }

            if (result.isFailure && result.exceptionOrNull() != null)
                Logger.error(result.exceptionOrNull(), "An error occurred in getWallpapers: " + result.exceptionOrNull()!!.message)
            data.setValue(result)
        }

        return data
    }
}
