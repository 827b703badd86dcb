/*
 * Turns calls to a Spoonacular-style recipe API into LiveData of ApiResponse for the UI. One API
 * client is built when the view model is created, and most calls are wrapped by
 * LiveDataBuilder.request. The single-recipe and similar-recipe lookups are driven by id holders:
 * setRecipeId and setSimilarId post an id, a switchMap turns it into a request, and observers of
 * getRecipe or getSimilarRecipes follow only the newest id. Every search method ends in
 * api.searchRecipes with different fixed filters. getRecipesBySort maps an index to one of six
 * sort presets, and getDietRecipes runs one search per diet in sequence on the IO dispatcher.
 */
package app.categories


import app.core.ApiResponse
import app.core.emptyLiveData
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.spoonacular.dto.CuisinesResponse
import com.belmerix.spoonacular.dto.IngredientAutocompleteResponse
import com.belmerix.spoonacular.dto.MealTypesResponse
import com.belmerix.spoonacular.dto.RecipesResponse
import com.belmerix.spoonacular.model.Recipe
import com.home.recipes.food.drink.R
import kotlinx.coroutines.Dispatchers

/**
 * The application is used here only to read the base URL resource and to get the HTTP client from
 * HttpClientInitializer.
 */
class RecipeViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Built once per view model and shared by every method below. The resource text is joined
     * directly to "api/v3/" with nothing in between, so the resource must end with its own slash,
     * or the path segment runs into the host or path before it.
     */
    private val api = RetrofitBuilder.Builder()
        .baseUrl(application.getString(R.string.server_base_url) + "api/v3/")
        .client(HttpClientInitializer.getInstance(application))
        .addConverterFactory(JsonConverterFactory.create())
        .build()
        .create(SpoonacularApi::class.java)

    /**
     * Holds no value until the first setRecipeId call, so the switchMap below does nothing before
     * then. A null value is allowed and clears the current recipe.
     */
    private val recipeId = MutableLiveData<Int?>()
    /**
     * switchMap re-runs the lambda on each new id and drops the previous source, so a slow
     * response for an old id never reaches observers after the id changes. The lambda runs only
     * while the result is observed.
     */
    private val recipe = Transformations.switchMap(recipeId) {
        if (it != null) {
            LiveDataBuilder.request {
                api.getRecipe(it)
            }
        } else {
            // A null id makes no request and switches observers to emptyLiveData().
            emptyLiveData()
        }
    }

    /**
     * Works like recipeId but drives the similar-recipes list, which is independent of the recipe
     * shown by recipe.
     */
    private val similarId = MutableLiveData<Int?>()
    /**
     * Same pattern as recipe: each id starts api.getSimilarRecipes, a newer id replaces the older
     * source, and null gives emptyLiveData().
     */
    private val similarRecipes = Transformations.switchMap(similarId) {
        if (it != null) {
            LiveDataBuilder.request {
                api.getSimilarRecipes(it)
            }
        } else {
            emptyLiveData()
        }
    }

    /**
     * The load* helpers differ only in sort and sortDirection. Each searches the fixed cuisine
     * list, requires instructions and leaves the other filters empty. Cheapest and quickest sort
     * asc, the rest desc.
     */
    private fun loadCheapest(offset: Int, number: Int): LiveData<ApiResponse<RecipesResponse>> {
        return LiveDataBuilder.request {
            api.searchRecipes(
                query = "",
                cuisine = "american,british,european,french,german,greek,indian,irish,italian,japanese,jewish,korean,latin american,mediterranean,mexican,middle eastern,southern,spanish,thai,vietnamese",
                excludeCuisine = "",
                diet =  "",
                intolerances =  "",
                equipment =  "",
                includeIngredients =  "",
                excludeIngredients =  "",
                type =  "",
                instructionsRequired =  true,
                addRecipeInformation =  false,
                fillIngredients =  false,
                title =  "",
                author =  "",
                maxReadyTime =  null,
                sort =  "price",
                sortDirection =  "asc",
                offset =  offset,
                number =  number,
                addRecipeNutrition =  false)
        }
    }

    private fun loadHealthiest(offset: Int, number: Int): LiveData<ApiResponse<RecipesResponse>> {
        return LiveDataBuilder.request {
            api.searchRecipes(
                query = "",
                cuisine = "american,british,european,french,german,greek,indian,irish,italian,japanese,jewish,korean,latin american,mediterranean,mexican,middle eastern,southern,spanish,thai,vietnamese",
                excludeCuisine = "",
                diet =  "",
                intolerances =  "",
                equipment =  "",
                includeIngredients =  "",
                excludeIngredients =  "",
                type =  "",
                instructionsRequired =  true,
                addRecipeInformation =  false,
                fillIngredients =  false,
                title =  "",
                author =  "",
                maxReadyTime =  null,
                sort =  "healthiness",
                sortDirection =  "desc",
                offset =  offset,
                number =  number,
                addRecipeNutrition =  false)
        }
    }

    private fun loadLatest(offset: Int, number: Int): LiveData<ApiResponse<RecipesResponse>> {
        return LiveDataBuilder.request {
            api.searchRecipes(
                query = "",
                cuisine = "american,british,european,french,german,greek,indian,irish,italian,japanese,jewish,korean,latin american,mediterranean,mexican,middle eastern,southern,spanish,thai,vietnamese",
                excludeCuisine = "",
                diet =  "",
                intolerances =  "",
                equipment =  "",
                includeIngredients =  "",
                excludeIngredients =  "",
                type =  "",
                instructionsRequired =  true,
                addRecipeInformation =  false,
                fillIngredients =  false,
                title =  "",
                author =  "",
                maxReadyTime =  null,
                sort =  "meta-score",
                sortDirection =  "desc",
                offset =  offset,
                number =  number,
                addRecipeNutrition =  false)
        }
    }

    private fun loadPopular(offset: Int, number: Int): LiveData<ApiResponse<RecipesResponse>> {
        return LiveDataBuilder.request {
            api.searchRecipes(
                query = "",
                cuisine = "american,british,european,french,german,greek,indian,irish,italian,japanese,jewish,korean,latin american,mediterranean,mexican,middle eastern,southern,spanish,thai,vietnamese",
                excludeCuisine = "",
                diet =  "",
                intolerances =  "",
                equipment =  "",
                includeIngredients =  "",
                excludeIngredients =  "",
                type =  "",
                instructionsRequired =  true,
                addRecipeInformation =  false,
                fillIngredients =  false,
                title =  "",
                author =  "",
                maxReadyTime =  null,
                sort =  "popularity",
                sortDirection =  "desc",
                offset =  offset,
                number =  number,
                addRecipeNutrition =  false)
        }
    }

    private fun loadQuickest(offset: Int, number: Int): LiveData<ApiResponse<RecipesResponse>> {
        return LiveDataBuilder.request {
            api.searchRecipes(
                query = "",
                cuisine = "american,british,european,french,german,greek,indian,irish,italian,japanese,jewish,korean,latin american,mediterranean,mexican,middle eastern,southern,spanish,thai,vietnamese",
                excludeCuisine = "",
                diet =  "",
                intolerances =  "",
                equipment =  "",
                includeIngredients =  "",
                excludeIngredients =  "",
                type =  "",
                instructionsRequired =  true,
                addRecipeInformation =  false,
                fillIngredients =  false,
                title =  "",
                author =  "",
                maxReadyTime =  null,
                sort =  "time",
                sortDirection =  "asc",
                offset =  offset,
                number =  number,
                addRecipeNutrition =  false)
        }
    }

    private fun loadRandom(offset: Int, number: Int): LiveData<ApiResponse<RecipesResponse>> {
        return LiveDataBuilder.request {
            api.searchRecipes(
                query = "",
                cuisine = "american,british,european,french,german,greek,indian,irish,italian,japanese,jewish,korean,latin american,mediterranean,mexican,middle eastern,southern,spanish,thai,vietnamese",
                excludeCuisine = "",
                diet =  "",
                intolerances =  "",
                equipment =  "",
                includeIngredients =  "",
                excludeIngredients =  "",
                type =  "",
                instructionsRequired =  true,
                addRecipeInformation =  false,
                fillIngredients =  false,
                title =  "",
                author =  "",
                maxReadyTime =  null,
                sort =  "random",
                sortDirection =  "desc",
                offset =  offset,
                number =  number,
                addRecipeNutrition =  false)
        }
    }

    /**
     * Picks a preset by index: 0 popularity, 1 healthiness, 2 meta-score, 3 time, 4 price, 5
     * random. For example, getRecipesBySort(3, 40, 20) runs loadQuickest, which asks for 20
     * recipes sorted by time ascending, starting at offset 40. No result is cached, so each call
     * builds a new request.
     */
    fun getRecipesBySort(sort: Int, offset: Int, number: Int): LiveData<ApiResponse<RecipesResponse>> {
        // Any index outside 0..5, such as -1 or 6, throws instead of returning LiveData, so
        // callers must keep their sort choices in step with this table.
        return when(sort) {
            0 -> loadPopular(offset, number)
            1 -> loadHealthiest(offset, number)
            2 -> loadLatest(offset, number)
            3 -> loadQuickest(offset, number)
            4 -> loadCheapest(offset, number)
            5 -> loadRandom(offset, number)
            else -> throw IllegalArgumentException("invalid sort value")
        }
    }

    /**
     * Both arguments are passed through unchecked and may be null. What the API does with a null
     * query or count is left to SpoonacularApi.
     */
    fun getIngredientAutocomplete(query: String?, number: Int?): LiveData<ApiResponse<List<IngredientAutocompleteResponse>>> {
        return LiveDataBuilder.request {
            api.getIngredientAutocomplete(
                query,
                number
            )
        }
    }

    /**
     * Differs from the load* presets: query is null instead of an empty string, the caller
     * supplies cuisine, and addRecipeInformation is true, so results may carry fuller recipe data.
     * Results are always sorted by meta-score, descending.
     */
    fun getRecipesByCuisine(cuisine: String?, offset: Int, number: Int): LiveData<ApiResponse<RecipesResponse>> {
        return LiveDataBuilder.request {
            api.searchRecipes(
                query = null,
                cuisine = cuisine,
                excludeCuisine = "",
                diet = "",
                intolerances = "",
                equipment = "",
                includeIngredients = "",
                excludeIngredients = "",
                type = "",
                instructionsRequired = true,
                addRecipeInformation = true,
                fillIngredients = false,
                title = "",
                author = "",
                maxReadyTime = null,
                sort = "meta-score",
                sortDirection = "desc",
                offset = offset,
                number = number,
                addRecipeNutrition = false
            )
        }
    }

    /**
     * Same request shape as getRecipesByCuisine, except that cuisine is null and the filter is
     * passed through type.
     */
    fun getRecipesByMealType(mealType: String?, offset: Int, number: Int): LiveData<ApiResponse<RecipesResponse>> {
        return LiveDataBuilder.request {
            api.searchRecipes(
                query = null,
                cuisine = null,
                excludeCuisine = "",
                diet = "",
                intolerances = "",
                equipment = "",
                includeIngredients = "",
                excludeIngredients = "",
                type = mealType,
                instructionsRequired = true,
                addRecipeInformation = true,
                fillIngredients = false,
                title = "",
                author = "",
                maxReadyTime = null,
                sort = "meta-score",
                sortDirection = "desc",
                offset = offset,
                number = number,
                addRecipeNutrition = false
            )
        }
    }

    /**
     * The arguments are passed to searchRecipes by position, not by name. If the parameters of
     * either function are reordered, the many String? arguments would be routed to the wrong
     * filter without a compile error.
     */
    fun getRecipesComplex(
        query: String?,
        cuisine: String?,
        excludeCuisine: String?,
        diet: String?,
        intolerances: String?,
        equipment: String?,
        includeIngredients: String?,
        excludeIngredients: String?,
        type: String?,
        instructionsRequired: Boolean,
        addRecipeInformation: Boolean,
        fillIngredients: Boolean,
        title: String?,
        author: String?,
        maxReadyTime: Int?,
        sort: String?,
        sortDirection: String?,
        offset: Int,
        number: Int,
        addRecipeNutrition: Boolean
    ): LiveData<ApiResponse<RecipesResponse>> {
        return LiveDataBuilder.request {
            api.searchRecipes(
                query,
                cuisine,
                excludeCuisine,
                diet,
                intolerances,
                equipment,
                includeIngredients,
                excludeIngredients,
                type,
                instructionsRequired,
                addRecipeInformation,
                fillIngredients,
                title,
                author,
                maxReadyTime,
                sort,
                sortDirection,
                offset,
                number,
                addRecipeNutrition
            )
        }
    }

    /**
     * Returns the same switchMap object every time, so observers survive id changes. Observe it
     * once and then change the id through setRecipeId.
     */
    fun getRecipe(): LiveData<ApiResponse<Recipe>> {
        return recipe
    }

    /**
     * postValue hands the id to the main thread asynchronously. If two ids are posted before
     * dispatch, only the last one runs a request. Posting the same id again still runs the
     * switchMap lambda again, because MutableLiveData does not skip equal values.
     */
    fun setRecipeId(id: Int?) {
        recipeId.postValue(id)
    }

    /**
     * Like getRecipe, this is a single long-lived object that follows whatever similarId holds.
     */
    fun getSimilarRecipes(): LiveData<ApiResponse<List<Recipe>>> {
        return similarRecipes
    }

    /**
     * Same posting rules as setRecipeId: the last id posted before dispatch wins, and null
     * switches to emptyLiveData().
     */
    fun setSimilarId(id: Int?) {
        similarId.postValue(id)
    }

    /**
     * Nothing is kept between calls, so each call goes through LiveDataBuilder.request again.
     */
    fun getCuisines(): LiveData<ApiResponse<CuisinesResponse>> {
        return LiveDataBuilder.request {
            api.getCuisines()
        }
    }

    fun getMealTypes(): LiveData<ApiResponse<MealTypesResponse>> {
        return LiveDataBuilder.request {
            api.getMealTypes()
        }
    }

    // Queries each diet in turn and emits the diet together with its result.
    fun getDietRecipes(diets: Array<String>): LiveData<Tuple<String, ApiResponse<RecipesResponse>>> {
        // The liveData builder starts this block on Dispatchers.IO when the result gets its first
        // active observer. If observers leave for long enough, the block is cancelled, and if they
        // return later it starts again from the first diet. An empty array emits nothing.
        return liveData(Dispatchers.IO) {
            for (diet in diets) {
                // Each search is awaited before the next one starts, so requests run strictly one
                // after another. For example, diets ["a", "b"] make two calls, each with offset 0
                // and number 20, and the "b" call starts only after the "a" call returns.
                val recipesResponse = LiveDataBuilder.execute {
                    api.searchRecipes(
                        query =  "",
                        cuisine =  "american,british,european,french,german,greek,indian,irish,italian,japanese,jewish,korean,latin american,mediterranean,mexican,middle eastern,southern,spanish,thai,vietnamese",
                        excludeCuisine =  "",
                        diet =  diet,
                        intolerances =  "",
                        equipment =  "",
                        includeIngredients =  "",
                        excludeIngredients =  "",
                        type =  "",
                        instructionsRequired =  true,
                        addRecipeInformation =  false,
                        fillIngredients =  false,
                        title =  "",
                        author =  "",
                        maxReadyTime =  null,
                        sort =  "meta-score",
                        sortDirection =  "desc",
                        offset =  0,
                        number =  20,
                        addRecipeNutrition =  false)
                }
                // Each diet and its response are emitted as a separate value, in array order. An
                // observer that attaches after the loop has finished sees only the last pair, so
                // callers that need every diet must observe before the block runs.
                emit(Tuples.of(diet, recipesResponse))
            }
        }
    }

    companion object
}
