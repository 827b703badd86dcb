/*
 * Builds one default OkHttpClient lazily by double-checked locking: the volatile field is read
 * without a lock, then checked again inside synchronized.
 */
package com.belmerix.launcher3.app

import android.content.Context
import okhttp3.OkHttpClient

/**
 * The one OkHttpClient the app's services share.
 */
object HttpClientInitializer {

    @Volatile
    private var client: OkHttpClient? = null

    @JvmStatic
    fun getInstance(context: Context): OkHttpClient =
        client ?: synchronized(this) {
            client ?: OkHttpClient.Builder().build().also { client = it }
        }
}
