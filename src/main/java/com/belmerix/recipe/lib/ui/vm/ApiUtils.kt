/*
 * Wraps suspend Retrofit calls so that any thrown exception becomes an HTTP 500 error response.
 * The result is either emitted once through LiveData on the IO dispatcher or returned directly.
 */
package com.belmerix.recipe.lib.ui.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import kotlinx.coroutines.Dispatchers
import okhttp3.internal.Util
import retrofit2.Response

fun <T> safeCallAsLiveDataResponse(apiCall: suspend () -> Response<T>): LiveData<Response<T>>
     = liveData(Dispatchers.IO) {
         val response: Response<T> =
             try {
                 apiCall()
             } catch (t: Throwable) {
                 // Callers therefore test isSuccessful instead of catching, and get an empty body
                 // on failure.
                 Response.error(500, Util.EMPTY_RESPONSE)
             }
         emit(response)
     }

/**
 * Same conversion as above, for callers already inside a coroutine.
 */
suspend fun <T> safeCallAsResponse(function: suspend () -> Response<T>): Response<T> =
    try { function() } catch (t: Throwable) { Response.error(500, Util.EMPTY_RESPONSE) }
