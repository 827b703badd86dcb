/*
 * Declares the recipe search calls as Retrofit suspend functions. Each returns the raw Response,
 * so a non-2xx status does not throw and leaves the body null, while a network failure still
 * throws. Callers must check isSuccessful before reading body().
 */
package app.core

import com.belmerix.spoonacular.dto.CuisinesResponse
import com.belmerix.spoonacular.dto.IngredientAutocompleteResponse
import com.belmerix.spoonacular.dto.MealTypesResponse
import com.belmerix.spoonacular.dto.RecipesResponse
import com.belmerix.spoonacular.model.Recipe
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The recipe search service (paths relative to an ".../api/v3/" base). HTTP errors come back as
 * responses, so callers check isSuccessful.
 */
interface RecipeApi2 {

    /**
     * Retrofit leaves out each query parameter whose value is null, so only the filters given are
     * sent. Offset and number page through the results: offset 20 with number 10 asks for the
     * third page of ten.
     */
    @GET("recipe/complexSearch")
    suspend fun getRecipesComplex(
        @Query("query") query: String?,
        @Query("cuisine") cuisine: String?,
        @Query("excludeCuisine") excludeCuisine: String?,
        @Query("diet") diet: String?,
        @Query("intolerances") intolerances: String?,
        @Query("equipment") equipment: String?,
        @Query("includeIngredients") ingredient: String?,
        @Query("excludeIngredients") excludeIngredient: String?,
        @Query("type") type: String?,
        @Query("instructionsRequired") instructionsRequired: Boolean,
        @Query("addRecipeInformation") addRecipeInformation: Boolean,
        @Query("addRecipeNutrition") addRecipeNutrition: Boolean,
        @Query("author") author: String?,
        @Query("tags") tags: String?,
        @Query("maxReadyTime") maxReady: Int?,
        @Query("sort") sort: String?,
        @Query("sortDirection") sortDirection: String?,
        @Query("offset") offset: Int,
        @Query("number") count: Int,
        @Query("limitLicense") limitLicense: Boolean
    ): Response<RecipesResponse>

    /** The recipe with its nutrition, which the recipe and drink screens list. */
    @GET("recipe/{id}?includeNutrition=true")
    suspend fun getRecipe(@Path("id") id: Int): Response<Recipe>

    @GET("recipe/{id}/similar")
    suspend fun getSimilarRecipes(@Path("id") id: Int): Response<List<Recipe>>

    /**
     * A null query or number is left out of the URL.
     */
    @GET("recipe/ingredient/autocomplete")
    suspend fun getIngredientAutocomplete(
        @Query("query") query: String?,
        @Query("number") number: Int?
    ): Response<List<IngredientAutocompleteResponse>>

    @GET("recipe/cuisines")
    suspend fun getCuisines(): Response<CuisinesResponse>

    @GET("recipe/mealTypes")
    suspend fun getMealTypes(): Response<MealTypesResponse>
}
