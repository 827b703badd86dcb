/*
 * Answers whether the active network is connected, and the other three methods are aliases of
 * isNetworkConnected.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager

/**
 * Whether the active network is connected (needs ACCESS_NETWORK_STATE).
 */
object NetworkConnectivity {

    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        // A missing service or no active network gives false rather than an exception.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        return manager?.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isAvailable(context: Context) = isNetworkConnected(context)

    @JvmStatic
    fun isConnected(context: Context) = isNetworkConnected(context)

    @JvmStatic
    fun isNetworkAvailable(context: Context) = isNetworkConnected(context)
}
