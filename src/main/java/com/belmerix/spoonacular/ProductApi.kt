package com.belmerix.spoonacular

import com.belmerix.spoonacular.dto.AutocompleteResponse
import com.belmerix.spoonacular.dto.GroceryProductResponse
import com.belmerix.spoonacular.dto.GroceryProductsResponse

import app.core.LX
import app.core.U00
import app.core.W00
import app.core.YS
import app.core.hv
import app.core.ws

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
        @ws("/api/v3/product/search")
        suspend fun search(
            @LX("query") query: String,
            @LX("offset") offset: Int,
            @LX("number") number: Int
        ): U00<GroceryProductsResponse?>

        /**
         * Returns product suggestions based on the given query string.
         *
         * @param query The search string.
         * @param number Number of returned suggestions.
         */
        @ws("/api/v3/product/autocomplete")
        suspend fun autocomplete(
            @LX("query") query: String,
            @LX("number") number: Int
        ): U00<AutocompleteResponse?>

        /**
         * Returns general information about a product.
         *
         * @param id The id of the product.
         */
        @ws("/api/v3/product/{id}")
        suspend fun getInformation(
            @YS("id") id: Long
        ): U00<GroceryProductResponse?>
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
