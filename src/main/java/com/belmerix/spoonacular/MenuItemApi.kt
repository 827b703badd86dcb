package com.belmerix.spoonacular

import com.belmerix.spoonacular.dto.AutocompleteResponse
import com.belmerix.spoonacular.dto.MenuItemResponse
import com.belmerix.spoonacular.dto.MenuItemsResponse

import app.core.LX
import app.core.U00
import app.core.W00
import app.core.YS
import app.core.hv
import app.core.ws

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
        @ws("/api/v3/menuItem/search")
        suspend fun search(
            @LX("query") query: String,
            @LX("offset") offset: Int,
            @LX("number") number: Int
        ): U00<MenuItemsResponse?>

        /**
         * Returns menu item suggestions based on the given query string.
         *
         * @param query The search string.
         * @param number Number of returned suggestions.
         */
        @ws("/api/v3/menuItem/autocomplete")
        suspend fun autocomplete(
            @LX("query") query: String,
            @LX("number") number: Int
        ): U00<AutocompleteResponse?>

        /**
         * Returns general information about a menu item.
         *
         * @param id The id of the menu item.
         */
        @ws("/api/v3/menuItem/{id}")
        suspend fun getInformation(
            @YS("id") id: Long
        ): U00<MenuItemResponse?>
    }

    @Volatile
    private var api: Api? = null

    // Builds the client on the given base URL and creates the Api implementation.
    private fun createApi(httpClient: OkHttpClient, baseUrl: String): Api {
        val config = W00.Aux()
            .c(baseUrl)
            .g(httpClient)
            .b(hv.f())
            .e()
        return config.b(Api::class.java)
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
