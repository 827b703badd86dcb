/*
 * Builds a feed of popular meals, drinks and videos filtered by the user's stored diet and
 * intolerance preferences. A load starts on construction and on each refresh: one coroutine runs
 * the three searches in parallel, then appends a header plus results or an error item for each
 * section into a shared mutable list. It then posts a copy of that list to items. refresh cancels
 * the running load and clears the shared list before starting another.
 */
package app.categories



import app.core.Preferences
import app.core.ApiResponse
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.home.recipes.food.drink.R
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.spoonacular.VideosApi
import com.belmerix.spoonacular.dto.RecipesResponse
import com.belmerix.spoonacular.model.RecipeVideoResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Retrofit

class RecipeItemsViewModel(
    application: Application,
    private val prefs: Preferences
    ) : ViewModel() {

    private val videosApi: VideosApi.Api =
        VideosApi.get(HttpClientInitializer.getInstance(application),
            application.getString(R.string.server_base_url))

    /**
     * The search client targets the api/v3/ path beneath the server base URL, so that string needs
     * its own trailing slash for the joined URL to be well formed.
     */
    private val spoonacularApi: SpoonacularApi = Retrofit.Builder()
        .baseUrl(application.getString(R.string.server_base_url) + "api/v3/")
        .client(HttpClientInitializer.getInstance(application))
        .addConverterFactory(ConverterFactoryProvider.create())
        .build()
        .create(SpoonacularApi::class.java)

    /**
     * Observed by the UI; it receives an empty list when a load starts and the full feed when it
     * ends.
     */
    val items = MutableLiveData<List<RecipeListItem>>()
    /**
     * Filled section by section during one load; only copies are posted, so clearing it later does
     * not change a list already delivered.
     */
    private val listItems = mutableListOf<RecipeListItem>()
    /**
     * Kept so refresh can cancel the load still in progress.
     */
    private var loadJob: Job? = null

    private fun handleRecipesResponse(s: ApiResponse<RecipesResponse>) {
        when {
            // Only a successful response with no results shows the no-result message; a failed
            // response shows the server message.
            s.isSuccessful && s.body()?.results.isNullOrEmpty() -> listItems.add(
                RecipeListItem.ErrorItem(
                    TextResource.Resource(R.string.rl_no_result_for_current_search)
                )
            )
            s.isSuccessful -> {
                s.body()?.results?.let { recipes ->
                    listItems.addAll( recipes.map { r -> RecipeListItem.FeedItemRecipe(r) } )
                }
            }
            else -> listItems.add(RecipeListItem.ErrorItem(TextResource.Literal(s.message())))
        }
    }

    private fun handleVideosResponse(s: ApiResponse<RecipeVideoResponse>) {
        when {
            // An empty videos list shows the no-result message whether or not the response
            // succeeded, while a null body or null list falls through to the next branches.
            s.body()?.videos.let { videos -> videos != null && videos.isEmpty() } -> listItems.add(
                RecipeListItem.ErrorItem(
                    TextResource.Resource(R.string.rl_no_result_for_current_search)
                )
            )
            // Reached with a non-empty list or a null body; with a null body nothing is added
            // after the videos header.
            s.isSuccessful -> {
                s.body()?.videos?.let { videos ->
                    listItems.addAll( videos.map { v -> RecipeListItem.FeedItemVideo(v) } )
                }
            }
            else -> listItems.add(RecipeListItem.ErrorItem(TextResource.Literal(s.message())))
        }
    }

    fun refresh() {
        // Cancelling first keeps the old load, which appends only after its awaits resume, from
        // writing into the freshly cleared list.
        loadJob?.cancel()
        listItems.clear()
        loadJob = loadRecipeListItems()
    }

    /**
     * Property initializers and init blocks run in source order, so this must stay below listItems
     * and loadJob; above them, loadJob's null initializer would overwrite the started job.
     */
    init {
        loadJob = loadRecipeListItems()
    }

    /**
     * Diet and intolerance are passed as stored, empty strings when unset; every other argument is
     * fixed, with "drinks" where the meal search leaves an empty string.
     */
    private suspend fun getPopularDrinks(diet: String, intolerance: String): ApiResponse<RecipesResponse> {
        return ApiCall.execute {
            spoonacularApi.searchRecipes(
                "",
                "",
                "",
                diet,
                intolerance,
                "",
                "",
                "",
                "drinks",
                true,
                true,
                false,
                "",
                "",
                null,
                "random",
                "desc",
                0,
                6,
                false
            )
        }
    }

    /**
     * Meals are limited to the fixed comma-separated cuisine list in the second argument; the
     * remaining fixed arguments mostly mirror the drinks search.
     */
    private suspend fun getPopularMeals(diet: String, intolerance: String): ApiResponse<RecipesResponse> {
        return ApiCall.execute {
            spoonacularApi.searchRecipes(
                "",
                "american,british,european," +
                        "french,german,greek,indian,irish," +
                        "italian,japanese,jewish,korean,latin american," +
                        "mediterranean,mexican,middle eastern,southern," +
                        "spanish,thai,vietnamese",
                "",
                diet,
                intolerance,
                "",
                "",
                "",
                "",
                true,
                false,
                false,
                "",
                "",
                null,
                "random",
                "desc",
                0,
                6,
                false
            )
        }
    }

    /**
     * Videos use the fixed "main course" term together with the user's diet and intolerance.
     */
    private suspend fun getPopularVideos(diet: String, intolerance: String): ApiResponse<RecipeVideoResponse> {
        return ApiCall.execute {
            videosApi.videos(
                "",
                "main course",
                "",
                diet,
                intolerance,
                "",
                0,
                6
            )
        }
    }

    /**
     * Launched in viewModelScope, so the load is also cancelled when the view model is cleared.
     */
    private fun loadRecipeListItems(): Job = viewModelScope.launch {
        val diet = prefs.getString("Diet", "")
        val intolerance = prefs.getString("Intolerances", "")

        // Empties what the UI shows while the new requests are in flight.
        items.postValue(emptyList())

        // All three requests start before any await, so they run concurrently; the awaits only fix
        // the order in which results are read.
        val singularVideos = async {
            getPopularVideos(diet,intolerance)
        }

        val singularMeal = async {
            getPopularMeals(diet,intolerance)
        }

        val singularDrink = async {
            getPopularDrinks(diet,intolerance)
        }

        val videosResponse = singularVideos.await()
        val mealsResponse = singularMeal.await()
        val drinksResponse = singularDrink.await()

        // Sections are always appended as meals, drinks, then videos, whichever request finished
        // first; the header numbers 0, 1 and 2 follow that order.
        listItems.add(
            RecipeListItem.FeedItemHeader(
                0,
                TextResource.Resource(R.string.popular_meals))
        )

        handleRecipesResponse(mealsResponse)

        listItems.add(
            RecipeListItem.FeedItemHeader(
                1,
                TextResource.Resource(R.string.popular_drinks))
        )

        handleRecipesResponse(drinksResponse)

        listItems.add(
            RecipeListItem.FeedItemHeader(
                2,
                TextResource.Resource( R.string.popular_videos )
            )
        )

        handleVideosResponse(videosResponse)

        // Posts a snapshot so the UI never holds the mutable list that refresh clears.
        items.postValue(listItems.toList())
    }

}
