package com.belmerix.spoonacular

import com.belmerix.spoonacular.dto.IngredientAutocompleteResponse
import com.belmerix.spoonacular.model.IngredientDetails

import app.core.LX
import app.core.U00
import app.core.W00
import app.core.YS
import app.core.hv
import app.core.ws

import okhttp3.OkHttpClient

/**
 * Spoonacular Ingredient API for retrieving ingredient information.
 */
object IngredientApi {

    interface Api {

        /**
         * Returns ingredient suggestions based on the given query string.
         *
         * @param query The search string.
         * @param number Number of returned suggestions.
         */
        @ws("/api/v3/recipe/ingredient/autocomplete")
        suspend fun autocomplete(
            @LX("query") query: String,
            @LX("number") number: Int
        ): U00<IngredientAutocompleteResponse?>

        /**
         * Returns general information about an ingredient.
         *
         * @param id The id of the ingredient.
         */
        @ws("/api/v3/recipe/ingredient/{id}")
        suspend fun getInformation(
            @YS("id") id: Long
        ): U00<IngredientDetails?>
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
                // Checked again under the lock because another thread may have created api while
                // this one waited. Without this check a second instance would be built.
                if (api == null) {
                    api = createApi(httpClient, baseUrl)
                }
            }
        }
        // Cannot be null here, because api is private and is only ever set to a non-null value.
        return api!!
    }
}
