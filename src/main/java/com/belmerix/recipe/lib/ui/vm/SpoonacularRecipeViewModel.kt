/*
 * Serves recipe data to the UI as LiveData by building one Retrofit client for RecipeApi2 and
 * wrapping each call in safeCallAsLiveDataResponse or safeCallAsResponse. Single-recipe and
 * similar-recipe lookups are driven by id holders: a caller posts an id, and the exposed LiveData
 * switches to a request for that id. Every list query ends in api.getRecipesComplex with a mostly
 * fixed set of filters, and getRecipesSorted picks one of six private presets by index.
 * getDietRecipes instead runs one request per diet on the IO dispatcher and emits each result
 * tagged with its diet.
 */
package com.belmerix.recipe.lib.ui.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.core.ApiResponse
import app.core.RecipeApi2
import app.core.emptyLiveData
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.recipe.lib.R
import com.belmerix.spoonacular.dto.CuisinesResponse
import com.belmerix.spoonacular.dto.IngredientAutocompleteResponse
import com.belmerix.spoonacular.dto.MealTypesResponse
import com.belmerix.spoonacular.dto.RecipesResponse
import com.belmerix.spoonacular.model.Recipe
import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Extends AndroidViewModel so the Application is available to read the base URL resource and
 * obtain the HTTP client; api and both id holders live exactly as long as this ViewModel.
 */
class SpoonacularRecipeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Built once per ViewModel. The base URL is the server_base_url string resource with "api/v3/"
     * appended, so that resource must end with a slash for the two parts to form a path. Retrofit
     * also rejects a base URL whose path does not end in "/". Gson converts response bodies into
     * the dto and model types.
     */
    private val api: RecipeApi2 = Retrofit.Builder()
        .baseUrl(application.getString(R.string.server_base_url) + "api/v3/")
        .client(HttpClientInitializer.getInstance(application))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(RecipeApi2::class.java)

    /**
     * Input for recipe, changed only through setRecipeId; a null id makes recipe switch to
     * emptyLiveData() instead of issuing a request.
     */
    private val recipeId = MutableLiveData<Int?>()
    /**
     * switchMap detaches the previous request's LiveData whenever recipeId changes, so a late
     * result for an older id is not delivered after a newer id is set. The mapping runs only while
     * recipe has an active observer.
     */
    val recipe: LiveData<ApiResponse<Recipe>> = recipeId.switchMap { id ->
        id?.let { safeCallAsLiveDataResponse { api.getRecipe(it) } } ?: emptyLiveData()
    }

    /**
     * Holds no ViewModel state between calls; the returned LiveData is whatever
     * safeCallAsLiveDataResponse builds around the suspending cuisines call.
     */
    fun getCuisines(): LiveData<ApiResponse<CuisinesResponse>> =
        safeCallAsLiveDataResponse { api.getCuisines() }

    /**
     * Requests run one after another in the order of diets, and they differ only in the diet
     * value. Each sends the fixed cuisine list, sort "meta-score" descending, offset 0 and count
     * 20. For diets ["vegan", "ketogenic"] the LiveData emits ("vegan", response) and then
     * ("ketogenic", response), so an observer must key results by the first element. An empty
     * array emits nothing. The builder block starts only when the LiveData becomes active.
     */
    fun getDietRecipes(diets: Array<String>): LiveData<Pair<String, ApiResponse<RecipesResponse>>> =
        liveData(context = Dispatchers.IO) {
            diets.forEach { diet ->
                val response = safeCallAsResponse {
                    api.getRecipesComplex(
                        query = "",
                        cuisine = "american,british,european,french,german,greek,indian,irish,italian,japanese,jewish,korean,latin american,mediterranean,mexican,middle eastern,southern,spanish,thai,vietnamese",
                        excludeCuisine = "",
                        diet = diet,
                        intolerances = "",
                        equipment = "",
                        ingredient = "",
                        excludeIngredient = "",
                        type = "",
                        instructionsRequired = true,
                        addRecipeInformation = false,
                        addRecipeNutrition = false,
                        author = "",
                        tags = "",
                        maxReady = null,
                        sort = "meta-score",
                        sortDirection = "desc",
                        offset = 0,
                        count = 20,
                        limitLicense = false
                    )
                }
                // emit suspends until the value has been set on the main thread, so the next
                // diet's request does not start before this pair is published.
                emit(diet to response)
            }
        }

    /**
     * query and number are passed through unchanged, null included.
     */
    fun getIngredientAutocomplete(query: String?, number: Int?): LiveData<ApiResponse<List<IngredientAutocompleteResponse>>> =
        safeCallAsLiveDataResponse { api.getIngredientAutocomplete(query, number) }

    fun getMealTypes(): LiveData<ApiResponse<MealTypesResponse>> =
        safeCallAsLiveDataResponse { api.getMealTypes() }

    /**
     * Example: getRecipesSorted(3, 40, 20) calls quickest(40, 20), which asks for 20 recipes
     * ordered by time ascending, starting at offset 40. The count argument is passed to each
     * helper as its number parameter and sent as count.
     */
    fun getRecipesSorted(
        sortBy: Int,
        offset: Int,
        count: Int
    ): LiveData<ApiResponse<RecipesResponse>> {
        // Maps a fixed sort index to a helper: 0 through 5 are accepted, and any other value
        // throws before a request is made. The offset value is passed to the helper as its offset
        // argument.
        return when (sortBy) {
            0 -> popular(offset, count)
            1 -> healthiest(offset, count)
            2 -> latest(offset, count)
            3 -> quickest(offset, count)
            4 -> cheapest(offset, count)
            5 -> random(offset, count)
            else -> throw IllegalArgumentException("invalid sort value")
        }
    }

    /**
     * postValue lets this be called from any thread. If several ids are posted before the main
     * thread runs, only the last one reaches recipeId, and recipe switches only once.
     */
    fun setRecipeId(id: Int?) {
        recipeId.postValue(id)
    }

    /**
     * Unlike the sorted presets, this sends a null query, the caller's cuisine in place of the
     * fixed list, and addRecipeInformation true. The caller's offset and number become offset and
     * count, and the sort stays meta-score descending.
     */
    fun getRecipesByCuisine(cuisine: String?, offset: Int, number: Int): LiveData<ApiResponse<RecipesResponse>> =
        safeCallAsLiveDataResponse {
            api.getRecipesComplex(
                query = null,
                cuisine = cuisine,
                excludeCuisine = "",
                diet = "",
                intolerances = "",
                equipment = "",
                ingredient = "",
                excludeIngredient = "",
                type = "",
                instructionsRequired = true,
                addRecipeInformation = true,
                addRecipeNutrition = false,
                author = "",
                tags = "",
                maxReady = null,
                sort = "meta-score",
                sortDirection = "desc",
                offset = offset,
                count = number,
                limitLicense = false
            )
        }

    /**
     * Same request as getRecipesByCuisine, except that cuisine is null and the meal type goes into
     * type, so no cuisine filter is set here.
     */
    fun getRecipesByMealType(mealType: String?, offset: Int, number: Int): LiveData<ApiResponse<RecipesResponse>> =
        safeCallAsLiveDataResponse {
            api.getRecipesComplex(
                query = null,
                cuisine = null,
                excludeCuisine = "",
                diet = "",
                intolerances = "",
                equipment = "",
                ingredient = "",
                excludeIngredient = "",
                type = mealType,
                instructionsRequired = true,
                addRecipeInformation = true,
                addRecipeNutrition = false,
                author = "",
                tags = "",
                maxReady = null,
                sort = "meta-score",
                sortDirection = "desc",
                offset = offset,
                count = number,
                limitLicense = false
            )
        }

    /**
     * Forwards every argument to the API unchanged, and only the names differ. excludedCuisine
     * becomes excludeCuisine, includeIngredients becomes ingredient, excludeIngredients becomes
     * excludeIngredient, maxReadyTime becomes maxReady and number becomes count.
     */
    @Suppress("unused")
    fun getRecipesComplex(
        query: String?,
        cuisine: String?,
        excludedCuisine: String?,
        diet: String?,
        intolerances: String?,
        equipment: String?,
        includeIngredients: String?,
        excludeIngredients: String?,
        type: String?,
        instructionsRequired: Boolean,
        addRecipeInformation: Boolean,
        addRecipeNutrition: Boolean,
        author: String?,
        tags: String?,
        maxReadyTime: Int?,
        sort: String?,
        sortDirection: String?,
        offset: Int,
        number: Int,
        limitLicense: Boolean
    ): LiveData<ApiResponse<RecipesResponse>> =
        safeCallAsLiveDataResponse {
            api.getRecipesComplex(
                query = query,
                cuisine = cuisine,
                excludeCuisine = excludedCuisine,
                diet = diet,
                intolerances = intolerances,
                equipment = equipment,
                ingredient = includeIngredients,
                excludeIngredient = excludeIngredients,
                type = type,
                instructionsRequired = instructionsRequired,
                addRecipeInformation = addRecipeInformation,
                addRecipeNutrition = addRecipeNutrition,
                author = author,
                tags = tags,
                maxReady = maxReadyTime,
                sort = sort,
                sortDirection = sortDirection,
                offset = offset,
                count = number,
                limitLicense = limitLicense
            )
        }

    /**
     * Holds the id whose similar recipes are wanted. It works like recipeId and is changed only
     * through setSimilarRecipeId.
     */
    private val similarRecipeId = MutableLiveData<Int?>()
    /**
     * A null id yields emptyLiveData(). Each new id replaces the previous request source, so only
     * the latest id's result reaches observers.
     */
    val similarRecipes: LiveData<ApiResponse<List<Recipe>>> = similarRecipeId.switchMap { id ->
        id?.let { safeCallAsLiveDataResponse { api.getSimilarRecipes(it) } } ?: emptyLiveData()
    }

    /**
     * Posts like setRecipeId, so ids set in quick succession collapse to the last one before
     * similarRecipes switches.
     */
    fun setSimilarRecipeId(id: Int?) {
        similarRecipeId.postValue(id)
    }

    /**
     * The six private helpers below send identical arguments, including the fixed cuisine list, and
     * differ only in the sort value: healthiness, meta-score, popularity, time, random and price. The
     * direction is "desc", except for quickest and cheapest, which list the shortest time and the
     * lowest price first.
     */
    private fun healthiest(offset: Int, number: Int): LiveData<ApiResponse<RecipesResponse>> =
        safeCallAsLiveDataResponse {
            // Chosen by index 1 in getRecipesSorted; the helper's number parameter is sent as
            // count.
            api.getRecipesComplex(
                query = "",
                cuisine = "american,british,european,french,german,greek,indian,irish,italian,japanese,jewish,korean,latin american,mediterranean,mexican,middle eastern,southern,spanish,thai,vietnamese",
                excludeCuisine = "",
                diet = "",
                intolerances = "",
                equipment = "",
                ingredient = "",
                excludeIngredient = "",
                type = "",
                instructionsRequired = true,
                addRecipeInformation = false,
                addRecipeNutrition = false,
                author = "",
                tags = "",
                maxReady = null,
                sort = "healthiness",
                sortDirection = "desc",
                offset = offset,
                count = number,
                limitLicense = false
            )
        }

    /**
     * Chosen by index 2 in getRecipesSorted.
     */
    private fun latest(offset: Int, number: Int): LiveData<ApiResponse<RecipesResponse>> =
        safeCallAsLiveDataResponse {
            api.getRecipesComplex(
                query = "",
                cuisine = "american,british,european,french,german,greek,indian,irish,italian,japanese,jewish,korean,latin american,mediterranean,mexican,middle eastern,southern,spanish,thai,vietnamese",
                excludeCuisine = "",
                diet = "",
                intolerances = "",
                equipment = "",
                ingredient = "",
                excludeIngredient = "",
                type = "",
                instructionsRequired = true,
                addRecipeInformation = false,
                addRecipeNutrition = false,
                author = "",
                tags = "",
                maxReady = null,
                sort = "meta-score",
                sortDirection = "desc",
                offset = offset,
                count = number,
                limitLicense = false
            )
        }

    /**
     * Chosen by index 0 in getRecipesSorted.
     */
    private fun popular(offset: Int, number: Int): LiveData<ApiResponse<RecipesResponse>> =
        safeCallAsLiveDataResponse {
            api.getRecipesComplex(
                query = "",
                cuisine = "american,british,european,french,german,greek,indian,irish,italian,japanese,jewish,korean,latin american,mediterranean,mexican,middle eastern,southern,spanish,thai,vietnamese",
                excludeCuisine = "",
                diet = "",
                intolerances = "",
                equipment = "",
                ingredient = "",
                excludeIngredient = "",
                type = "",
                instructionsRequired = true,
                addRecipeInformation = false,
                addRecipeNutrition = false,
                author = "",
                tags = "",
                maxReady = null,
                sort = "popularity",
                sortDirection = "desc",
                offset = offset,
                count = number,
                limitLicense = false
            )
        }

    /**
     * Chosen by index 3 in getRecipesSorted.
     */
    private fun quickest(offset: Int, number: Int): LiveData<ApiResponse<RecipesResponse>> =
        safeCallAsLiveDataResponse {
            api.getRecipesComplex(
                query = "",
                cuisine = "american,british,european,french,german,greek,indian,irish,italian,japanese,jewish,korean,latin american,mediterranean,mexican,middle eastern,southern,spanish,thai,vietnamese",
                excludeCuisine = "",
                diet = "",
                intolerances = "",
                equipment = "",
                ingredient = "",
                excludeIngredient = "",
                type = "",
                instructionsRequired = true,
                addRecipeInformation = false,
                addRecipeNutrition = false,
                author = "",
                tags = "",
                maxReady = null,
                sort = "time",
                sortDirection = "asc",
                offset = offset,
                count = number,
                limitLicense = false
            )
        }

    /**
     * Chosen by index 5 in getRecipesSorted. The caller's offset is still sent with the random
     * sort.
     */
    private fun random(offset: Int, number: Int): LiveData<ApiResponse<RecipesResponse>> =
        safeCallAsLiveDataResponse {
            api.getRecipesComplex(
                query = "",
                cuisine = "american,british,european,french,german,greek,indian,irish,italian,japanese,jewish,korean,latin american,mediterranean,mexican,middle eastern,southern,spanish,thai,vietnamese",
                excludeCuisine = "",
                diet = "",
                intolerances = "",
                equipment = "",
                ingredient = "",
                excludeIngredient = "",
                type = "",
                instructionsRequired = true,
                addRecipeInformation = false,
                addRecipeNutrition = false,
                author = "",
                tags = "",
                maxReady = null,
                sort = "random",
                sortDirection = "desc",
                offset = offset,
                count = number,
                limitLicense = false
            )
        }

    /**
     * Chosen by index 4 in getRecipesSorted.
     */
    private fun cheapest(offset: Int, number: Int): LiveData<ApiResponse<RecipesResponse>> =
        safeCallAsLiveDataResponse {
            api.getRecipesComplex(
                query = "",
                cuisine = "american,british,european,french,german,greek,indian,irish,italian,japanese,jewish,korean,latin american,mediterranean,mexican,middle eastern,southern,spanish,thai,vietnamese",
                excludeCuisine = "",
                diet = "",
                intolerances = "",
                equipment = "",
                ingredient = "",
                excludeIngredient = "",
                type = "",
                instructionsRequired = true,
                addRecipeInformation = false,
                addRecipeNutrition = false,
                author = "",
                tags = "",
                maxReady = null,
                sort = "price",
                sortDirection = "asc",
                offset = offset,
                count = number,
                limitLicense = false
            )
        }

    companion object
}
