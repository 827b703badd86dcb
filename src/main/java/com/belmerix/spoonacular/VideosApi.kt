package com.belmerix.spoonacular

import com.belmerix.spoonacular.model.RecipeVideoResponse

import retrofit2.http.Query
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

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
        @GET("api/v3/recipe/video/search")
        suspend fun videos(
            @Query("query") query: String,
            @Query("type") type: String,
            @Query("cuisine") cuisine: String,
            @Query("diet") diet: String,
            @Query("excludeIngredients") excludeIngredients: String,
            @Query("includeIngredients") intolerances: String,
            @Query("offset") offset: Int,
            @Query("number") number: Int
        ): Response<RecipeVideoResponse?>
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
