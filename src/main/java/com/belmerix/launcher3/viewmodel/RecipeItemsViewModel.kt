/*
 * Builds a sectioned list of popular meals, drinks and videos and exposes it as LiveData. Setup
 * creates two Retrofit clients against the same server base URL and then starts the first load.
 * refreshRecipeSearch cancels the running load, clears the shared working list and starts again.
 * Each load reads the diet and intolerance preferences and posts an empty list. It then runs three
 * requests in parallel and appends a header plus result, no-result or error items for meals,
 * drinks and videos, in that order, before posting a copy.
 */
package com.belmerix.launcher3.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.launcher3.R
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.launcher3.custom.RecipeListItem
import com.belmerix.recipe.lib.ui.vm.safeCallAsResponse
import com.belmerix.spoonacular.VideosApi
import com.belmerix.spoonacular.dto.RecipesResponse
import com.belmerix.spoonacular.model.RecipeVideoResponse
import app.core.Preferences
import app.core.RecipeApi2
import app.core.UiText
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RecipeItemsViewModel(application: Application, private val prefs: Preferences) : ViewModel() {

    private val videosApi : VideosApi.Api
    private val api : RecipeApi2


    init {
        videosApi = VideosApi.get(HttpClientInitializer.getInstance(application), application.getString(R.string.server_base_url))
        // Retrofit resolves the recipe endpoints relative to this base, which has "api/v3/"
        // appended, and Gson parses the bodies.
        api = Retrofit.Builder().baseUrl(application.getString(R.string.server_base_url) + "api/v3/").client(HttpClientInitializer.getInstance(application))
            .addConverterFactory(GsonConverterFactory.create()).build().create(RecipeApi2::class.java)
    }

    /**
     * Observers get an empty list at the start of each load, then the full sectioned list once all
     * three requests finish.
     */
    private var _recipeListItems = MutableLiveData<List<RecipeListItem>>()
    /**
     * Working buffer that the current load appends to. It is only cleared by refreshRecipeSearch,
     * not at the start of a load.
     */
    private val recipeList = ArrayList<RecipeListItem>()
    /**
     * Kept so a refresh can cancel the load in progress before clearing recipeList.
     */
    private var loadJob: Job? = null

    /**
     * Initializers run in declaration order, so this block must stay below the fields above; the
     * launched load uses _recipeListItems, recipeList and both clients.
     */
    init {
        loadJob = loadRecipeListItems()
    }

    /**
     * Its result goes through handleRecipeMealResponse, the same as the meals query, so both
     * sections follow the same empty, success and error rules.
     */
    private suspend fun getPopularDrinks(diet: String, intolerances: String): Response<RecipesResponse> {
        return safeCallAsResponse {
            api.getRecipesComplex(
                "", "", "", diet, intolerances, "", "",
                "", "drink", true, true, false, "", "", null, "random", "desc", 0, 6, false
            )
        }
    }

    private suspend fun getPopularMeals(diet: String, intolerances: String): Response<RecipesResponse> =
        safeCallAsResponse {
            api.getRecipesComplex(
                "",
                "american,british,european,french,german,greek,indian,irish,italian,japanese,jewish,korean,latin american,mediterranean,mexican,middle eastern,southern,spanish,thai,vietnamese",
                "", diet, intolerances, "", "",
                "", "", true, false, false, "", "", null, "random", "desc", 0, 6, false
            )
        }


    private suspend fun getPopularVideos(diet: String, intolerances: String): Response<RecipeVideoResponse?> =
        safeCallAsResponse {
            videosApi
                .videos("", "main course", "", diet, intolerances, "", 0, 6)
        }

    private fun handleRecipeMealResponse(response: Response<RecipesResponse>) {
        // A null body also lands here, so these sections show the no-result text rather than the
        // message() text. Only a non-empty list reaches the isSuccessful check.
        if (response.body()?.results.isNullOrEmpty()) {
            recipeList.add(RecipeListItem.TextItem(UiText.UiTextResource(R.string.rl_no_result_for_current_search)))
        } else {
            if (response.isSuccessful) {
                // Null entries are dropped, so a successful list of three recipes with one null
                // adds two RecipeItems.
                response.body()?.results?.let { list ->
                    recipeList.addAll(list.filterNotNull().map { recipe -> RecipeListItem.RecipeItem(recipe) })
                }
            } else {
                recipeList.add(RecipeListItem.TextItem(UiText.UiTextString(response.message())))
            }
        }
    }

    private fun handleRecipeVideoResponse(response: Response<RecipeVideoResponse?>) {
        // Only an explicitly empty video list counts as "no result"; a missing body falls through to the status check
        if (response.body()?.videos?.isEmpty() == true) {
            recipeList.add(RecipeListItem.TextItem(UiText.UiTextResource(R.string.rl_no_result_for_current_search)))
        } else {
            // A successful response whose body or video list is null adds nothing, leaving the
            // video header with no items beneath it.
            if (response.isSuccessful) {
                response.body()?.videos?.let { list ->
                    recipeList.addAll(list.map { video -> RecipeListItem.VideoItem(video) })
                }
            } else {
                recipeList.add(RecipeListItem.TextItem(UiText.UiTextString(response.message())))
            }
        }
    }

    /**
     * The same LiveData instance is returned across refreshes, so an observer attached once sees
     * every later load.
     */
    fun getRecipeListItems(): MutableLiveData<List<RecipeListItem>> {
        return _recipeListItems
    }

    /**
     * Clearing happens after cancelling so the stopped load's partial items are dropped before the
     * new load appends.
     */
    fun refreshRecipeSearch(){
        loadJob?.cancel()
        recipeList.clear()
        loadJob = loadRecipeListItems()
    }

    private fun loadRecipeListItems() = viewModelScope.launch {
        // orEmpty turns a null from getString into an empty string, so the requests always get a
        // non-null value.
        val diet = prefs.getString("Diet", "").orEmpty()
        val intolerances = prefs.getString("Intolerances", "").orEmpty()

        _recipeListItems.postValue(emptyList())

        // All three requests start before any await, so the total wait is roughly that of the
        // slowest one. If one child throws, its siblings are cancelled and nothing more is posted.
        val popularVideosResponseDeferred = async {
            getPopularVideos(
                diet,
                intolerances
            )
        }
        val popularMealsResponseDeferred = async {
            getPopularMeals(
                diet,
                intolerances
            )
        }
        val popularDrinkResponseDeferred = async {
            getPopularDrinks(
                diet,
                intolerances
            )
        }

        val popularVideosResponse = popularVideosResponseDeferred.await()
        val popularMealsResponse = popularMealsResponseDeferred.await()
        val popularDrinkResponse = popularDrinkResponseDeferred.await()

        // Sections are appended in this fixed order whatever order the responses arrive in. The
        // ids 0, 1 and 2 follow that order.
        recipeList.add(
            RecipeListItem.SectionItem(
                0,
                UiText.UiTextResource(
                    R.string.popular_meals
                )
            )
        )
        handleRecipeMealResponse(popularMealsResponse)

        recipeList.add(
            RecipeListItem.SectionItem(
                1,
                UiText.UiTextResource(
                    R.string.popular_drinks
                )
            )
        )
        handleRecipeMealResponse(popularDrinkResponse)

        recipeList.add(
            RecipeListItem.SectionItem(
                2,
                UiText.UiTextResource(
                    R.string.popular_videos
                )
            )
        )
        handleRecipeVideoResponse(popularVideosResponse)

        // A copy is posted, so clearing recipeList on refresh leaves the shown list alone.
        _recipeListItems.postValue(recipeList.toList())
    }
}
