package app.core

import android.content.Context
import android.net.Uri
import com.belmerix.news.lib.api.R

/**
 * Utility object for building OG image API URLs.
 */
object OgImageUrlBuilder {

    /**
     * Builds the OG image API URL for a given article URL.
     *
     * @param context The context for string resource access
     * @param articleUrl The URL of the article to get OG image for
     * @param width The desired image width (default: 440)
     * @param height The desired image height (default: 330)
     * @return The full API URL for fetching the OG image
     */
    fun buildOgImageUrl(
        context: Context,
        articleUrl: String,
        width: Int = 440,
        height: Int = 330
    ): String {
        val baseUrl = getBaseUrl(context)
        // appendEncodedPath adds the path as is after the base path. appendQueryParameter encodes
        // the article URL, so any '&' or '=' inside it stays within "url". With default sizes the
        // query ends "&width=440&height=330".
        return Uri.parse(baseUrl).buildUpon()
            .appendEncodedPath("api/v2/og/image")
            .appendQueryParameter("url", articleUrl)
            .appendQueryParameter("width", width.toString())
            .appendQueryParameter("height", height.toString())
            .build()
            .toString()
    }

    /**
     * Gets the base URL for the OG image API from string resources.
     */
    fun getBaseUrl(context: Context): String {
        return context.getString(R.string.api_base_url)
    }

}
