package app.core

import androidx.lifecycle.LiveData

/**
 * The result of a service call: retrofit2's Response under the name the app uses.
 */
typealias ApiResponse<T> = retrofit2.Response<T>

/**
 * A source that never emits, for requests that are not made.
 */
fun <T> emptyLiveData(): LiveData<ApiResponse<T>> = object : LiveData<ApiResponse<T>>() {}
