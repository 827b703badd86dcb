/*
 * Declares HTTP endpoints for drinks: single-drink lookups are suspend calls returning
 * ApiResponse, while list searches return Flowable streams.
 */
package app.core

import com.belmerix.recipe.lib.api.CocktailCategoryResponse
import com.belmerix.recipe.lib.api.CocktailDrinkResponse
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

interface DrinkApi {

    @GET("drink")
    suspend fun getDrink(@Query("i") drinkId:String?): ApiResponse<CocktailDrinkResponse>

    @GET("drink/latest")
    suspend fun getLatest(): ApiResponse<CocktailDrinkResponse>

    /**
     * The three list endpoints share the drinks path and differ only in query key: c for category,
     * i for ingredient, s for name.
     */
    @GET("drinks")
    fun getDrinksByCategory(@Query("c") category: String?): Flowable<CocktailCategoryResponse>

    @GET("drinks")
    fun searchDrinksByIngredient(@Query("i") ingredient: String?): Flowable<CocktailCategoryResponse>

    @GET("drinks")
    fun searchDrinksByName(@Query("s") name: String?): Flowable<CocktailDrinkResponse>
}
