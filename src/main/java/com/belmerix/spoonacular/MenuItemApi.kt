package com.belmerix.spoonacular

import com.belmerix.spoonacular.dto.AutocompleteResponse
import com.belmerix.spoonacular.dto.MenuItemResponse
import com.belmerix.spoonacular.dto.MenuItemsResponse

import retrofit2.http.Query
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Path
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

import okhttp3.OkHttpClient

/**
 * Spoonacular Menu Item API for retrieving menu item information.
 */
object MenuItemApi {

    /**
     * In search, query, offset and number are all non-null, so every search sends all three.
     * Paging is driven only by offset and number.
     */
    interface Api {

        /**
         * Search for restaurant menu items.
         *
         * @param query The search query.
         * @param offset The offset for pagination.
         * @param number The number of results to return.
         */
        @GET("/api/v3/menuItem/search")
        suspend fun search(
            @Query("query") query: String,
            @Query("offset") offset: Int,
            @Query("number") number: Int
        ): Response<MenuItemsResponse?>

        /**
         * Returns menu item suggestions based on the given query string.
         *
         * @param query The search string.
         * @param number Number of returned suggestions.
         */
        @GET("/api/v3/menuItem/autocomplete")
        suspend fun autocomplete(
            @Query("query") query: String,
            @Query("number") number: Int
        ): Response<AutocompleteResponse?>

        /**
         * Returns general information about a menu item.
         *
         * @param id The id of the menu item.
         */
        @GET("/api/v3/menuItem/{id}")
        suspend fun getInformation(
            @Path("id") id: Long
        ): Response<MenuItemResponse?>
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
                // Second check under the lock stops a waiting thread from creating a second
                // instance after another thread already did.
                if (api == null) {
                    api = createApi(httpClient, baseUrl)
                }
            }
        }
        // Safe to assert: api is private and is only assigned a non-null value.
        return api!!
    }
}
