package com.belmerix.spoonacular

import com.belmerix.spoonacular.dto.AutocompleteResponse
import com.belmerix.spoonacular.dto.GroceryProductResponse
import com.belmerix.spoonacular.dto.GroceryProductsResponse

import retrofit2.http.Query
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Path
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

import okhttp3.OkHttpClient

/**
 * Spoonacular Product API for retrieving grocery product information.
 */
object ProductApi {

    /**
     * In search, query, offset and number are all non-null, so every call sends all three. Paging
     * depends only on offset and number.
     */
    interface Api {

        /**
         * Search for grocery products.
         *
         * @param query The search query.
         * @param offset The offset for pagination.
         * @param number The number of results to return.
         */
        @GET("/api/v3/product/search")
        suspend fun search(
            @Query("query") query: String,
            @Query("offset") offset: Int,
            @Query("number") number: Int
        ): Response<GroceryProductsResponse?>

        /**
         * Returns product suggestions based on the given query string.
         *
         * @param query The search string.
         * @param number Number of returned suggestions.
         */
        @GET("/api/v3/product/autocomplete")
        suspend fun autocomplete(
            @Query("query") query: String,
            @Query("number") number: Int
        ): Response<AutocompleteResponse?>

        /**
         * Returns general information about a product.
         *
         * @param id The id of the product.
         */
        @GET("/api/v3/product/{id}")
        suspend fun getInformation(
            @Path("id") id: Long
        ): Response<GroceryProductResponse?>
    }

    @Volatile
    private var api: Api? = null

    // Builds the client on the given base URL and creates the Api implementation.
    private fun createApi(httpClient: OkHttpClient, baseUrl: String): Api {
        val config = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return config.create(Api::class.java)
    }

    // Created once; later calls reuse the first instance whatever they pass.
    fun get(httpClient: OkHttpClient, baseUrl: String): Api {
        if (api == null) {
            synchronized(this) {
                // Repeated under the lock so that threads which queued on the lock reuse the
                // instance instead of building another.
                if (api == null) {
                    api = createApi(httpClient, baseUrl)
                }
            }
        }
        // api is private and only set to a non-null instance, so the assertion cannot fail here.
        return api!!
    }
}
