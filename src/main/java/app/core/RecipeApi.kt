package app.core

import com.belmerix.recipe.lib.api.RecipeCategoryResponse
import com.belmerix.recipe.lib.api.RecipeMealResponse
import io.reactivex.Flowable
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The meal service: one meal by id, and the meals of a category, with an ingredient or by name.
 */
interface RecipeApi {

    @GET("meal")
    suspend fun getMeal(@Query("i") mealId: String): ApiResponse<RecipeMealResponse?>

    @GET("meals")
    fun getMealsByCategory(@Query("c") category: String?): Flowable<RecipeCategoryResponse>

    @GET("meal")
    fun searchMealsByName(@Query("s") name: String?): Flowable<RecipeMealResponse>

    @GET("meals")
    fun searchMealsByIngredient(@Query("i") ingredient: String?): Flowable<RecipeCategoryResponse>
}
