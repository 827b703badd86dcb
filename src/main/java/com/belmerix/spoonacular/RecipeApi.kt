package com.belmerix.spoonacular

import com.belmerix.spoonacular.dto.RecipeAutocompleteResponse
import com.belmerix.spoonacular.dto.RecipesResponse
import com.belmerix.spoonacular.model.Recipe

import app.core.LX
import app.core.U00
import app.core.W00
import app.core.YS
import app.core.hv
import app.core.ws

import okhttp3.OkHttpClient

/**
 * Spoonacular Recipe API for finding recipes, getting recipe information, and searching.
 */
object RecipeApi {

    /**
     * In search and searchComplex every filter is a non-null String, so callers must pass a value
     * for each one, even when they do not filter by it. getInformationBulk takes all ids as one
     * String, so several ids must be joined into it before the call.
     */
    interface Api {

        /**
         * Returns recipe suggestions based on the given query string.
         *
         * @param query The search string.
         * @param number Number of returned suggestions.
         */
        @ws("/api/v3/recipe/autocomplete")
        suspend fun autocomplete(
            @LX("query") query: String,
            @LX("number") number: Int
        ): U00<RecipeAutocompleteResponse?>

        /**
         * Search for recipes.
         *
         * @param query The search query.
         * @param cuisine The cuisine(s) of the recipes.
         * @param diet The diet for the recipes.
         * @param offset The offset for pagination.
         * @param number The number of results to return.
         */
        @ws("/api/v3/recipe/search")
        suspend fun search(
            @LX("query") query: String,
            @LX("cuisine") cuisine: String,
            @LX("diet") diet: String,
            @LX("offset") offset: Int,
            @LX("number") number: Int
        ): U00<RecipesResponse?>

        /**
         * Search for recipes with additional options like dish type and sorting.
         *
         * @param query The search query.
         * @param cuisine The cuisine(s) of the recipes.
         * @param diet The diet for the recipes.
         * @param type The dish type.
         * @param sort How to sort the results.
         * @param offset The offset for pagination.
         * @param number The number of results to return.
         */
        @ws("/api/v3/recipe/complexSearch")
        suspend fun searchComplex(
            @LX("query") query: String,
            @LX("cuisine") cuisine: String,
            @LX("diet") diet: String,
            @LX("type") type: String,
            @LX("sort") sort: String,
            @LX("offset") offset: Int,
            @LX("number") number: Int
        ): U00<RecipesResponse?>

        /**
         * Returns information about a recipe.
         *
         * @param id The id of the recipe.
         * @param includeNutrition If true, a nutritional breakdown of the recipe is included in the response.
         */
        @ws("/api/v3/recipe/{id}")
        suspend fun getInformation(
            @YS("id") id: Long,
            @LX("includeNutrition") includeNutrition: Boolean
        ): U00<Recipe?>

        /**
         * Returns information about multiple recipes in one call.
         *
         * @param ids The ids of the recipes.
         * @param includeNutrition If true, a nutritional breakdown of the recipes is included in the response.
         */
        @ws("/api/v3/recipe/bulk/{ids}")
        suspend fun getInformationBulk(
            @YS("ids") ids: String,
            @LX("includeNutrition") includeNutrition: Boolean
        ): U00<Recipe?>
    }

    @Volatile
    private var api: Api? = null

    // Builds the client on the given base URL and creates the Api implementation.
    private fun createApi(httpClient: OkHttpClient, baseUrl: String): Api {
        // Reached at most once for this object, since get only calls it under the lock after
        // finding api null.
        val config = W00.Aux()
            .c(baseUrl)
            .g(httpClient)
            .b(hv.f())
            .e()
        return config.b(Api::class.java)
    }

    // Created once; later calls reuse the first instance whatever they pass.
    fun get(httpClient: OkHttpClient, baseUrl: String): Api {
        // The lock is only entered while api is unset, so calls after the first creation do not
        // synchronize.
        if (api == null) {
            synchronized(this) {
                // Rechecked because another thread may have assigned api while this one waited.
                // Skipping the check would create a second instance.
                if (api == null) {
                    api = createApi(httpClient, baseUrl)
                }
            }
        }
        // Cannot be null: api is private and only receives a created instance.
        return api!!
    }
}
