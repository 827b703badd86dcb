package com.belmerix.spoonacular

import com.belmerix.spoonacular.dto.RecipeAutocompleteResponse
import com.belmerix.spoonacular.dto.RecipesResponse
import com.belmerix.spoonacular.model.Recipe

import retrofit2.http.Query
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Path
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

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
        @GET("/api/v3/recipe/autocomplete")
        suspend fun autocomplete(
            @Query("query") query: String,
            @Query("number") number: Int
        ): Response<RecipeAutocompleteResponse?>

        /**
         * Search for recipes.
         *
         * @param query The search query.
         * @param cuisine The cuisine(s) of the recipes.
         * @param diet The diet for the recipes.
         * @param offset The offset for pagination.
         * @param number The number of results to return.
         */
        @GET("/api/v3/recipe/search")
        suspend fun search(
            @Query("query") query: String,
            @Query("cuisine") cuisine: String,
            @Query("diet") diet: String,
            @Query("offset") offset: Int,
            @Query("number") number: Int
        ): Response<RecipesResponse?>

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
        @GET("/api/v3/recipe/complexSearch")
        suspend fun searchComplex(
            @Query("query") query: String,
            @Query("cuisine") cuisine: String,
            @Query("diet") diet: String,
            @Query("type") type: String,
            @Query("sort") sort: String,
            @Query("offset") offset: Int,
            @Query("number") number: Int
        ): Response<RecipesResponse?>

        /**
         * Returns information about a recipe.
         *
         * @param id The id of the recipe.
         * @param includeNutrition If true, a nutritional breakdown of the recipe is included in the response.
         */
        @GET("/api/v3/recipe/{id}")
        suspend fun getInformation(
            @Path("id") id: Long,
            @Query("includeNutrition") includeNutrition: Boolean
        ): Response<Recipe?>

        /**
         * Returns information about multiple recipes in one call.
         *
         * @param ids The ids of the recipes.
         * @param includeNutrition If true, a nutritional breakdown of the recipes is included in the response.
         */
        @GET("/api/v3/recipe/bulk/{ids}")
        suspend fun getInformationBulk(
            @Path("ids") ids: String,
            @Query("includeNutrition") includeNutrition: Boolean
        ): Response<List<Recipe>?>
    }

    @Volatile
    private var api: Api? = null

    // Builds the client on the given base URL and creates the Api implementation.
    private fun createApi(httpClient: OkHttpClient, baseUrl: String): Api {
        // Reached at most once for this object, since get only calls it under the lock after
        // finding api null.
        val config = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return config.create(Api::class.java)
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
