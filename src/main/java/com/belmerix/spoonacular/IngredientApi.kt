package com.belmerix.spoonacular

import com.belmerix.spoonacular.dto.IngredientAutocompleteResponse
import com.belmerix.spoonacular.model.IngredientDetails

import retrofit2.http.Query
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Path
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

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
        @GET("/api/v3/recipe/ingredient/autocomplete")
        suspend fun autocomplete(
            @Query("query") query: String,
            @Query("number") number: Int
        ): Response<IngredientAutocompleteResponse?>

        /**
         * Returns general information about an ingredient.
         *
         * @param id The id of the ingredient.
         */
        @GET("/api/v3/recipe/ingredient/{id}")
        suspend fun getInformation(
            @Path("id") id: Long
        ): Response<IngredientDetails?>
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
