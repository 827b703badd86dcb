package com.belmerix.spoonacular

import com.belmerix.spoonacular.model.RecipeVideoResponse

import app.core.LX
import app.core.U00
import app.core.W00
import app.core.hv
import app.core.ws

import okhttp3.OkHttpClient

/**
 * Spoonacular Videos API for finding recipe videos.
 */
object VideosApi {

    /**
     * All eight arguments are non-null, so every search sends each filter and both paging values,
     * offset and number.
     */
    interface Api {

        /**
         * Search for recipe videos.
         *
         * @param query The search query.
         * @param type The type of recipe.
         * @param cuisine The cuisine(s) of the recipes.
         * @param diet The diet for the recipes.
         * @param excludeIngredients Ingredients which should be excluded.
         * @param intolerances Sent as the includeIngredients query parameter.
         * @param offset The offset for pagination.
         * @param number The number of results to return.
         */
        @ws("api/v3/recipe/video/search")
        suspend fun videos(
            @LX("query") query: String,
            @LX("type") type: String,
            @LX("cuisine") cuisine: String,
            @LX("diet") diet: String,
            @LX("excludeIngredients") excludeIngredients: String,
            @LX("includeIngredients") intolerances: String,
            @LX("offset") offset: Int,
            @LX("number") number: Int
        ): U00<RecipeVideoResponse?>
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
                // Checked again inside the lock, because a thread that waited there may find api
                // already set by another thread.
                if (api == null) {
                    api = createApi(httpClient, baseUrl)
                }
            }
        }
        // api is private and only ever assigned a non-null instance, so this assertion holds.
        return api!!
    }
}
