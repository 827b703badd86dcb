/*
 * Keeps the user's video filter choices (cuisine, meal type and diet, each with its list index)
 * and uses them to request recipe videos. The init block builds the video API client from the
 * shared HTTP client and the server base URL string resource. saveSelectedFilters updates a filter
 * from a coroutine on viewModelScope, and resetFilters restores the defaults. getVideos reads the
 * current filter values when its request block runs, so it sees only selections saved before then.
 */
package app.categories


import app.core.ApiResponse
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.recipe.lib.ui.vm.safeCallAsLiveDataResponse
import com.belmerix.spoonacular.VideosApi
import com.belmerix.spoonacular.model.RecipeVideoResponse
import com.home.recipes.food.drink.R
import kotlinx.coroutines.launch

class RecipeVideoViewModel(application: Application) : AndroidViewModel(application) {
    private val api: VideosApi.Api

    // All the filter options
    var cuisine: String = ""
        private set
    /**
     * Every index starts at -1, the same unselected value that resetFilters restores.
     */
    var cuisineIndex: Int = -1
        private set
    /**
     * Unlike cuisine and diet, meal type defaults to "main course", so an unfiltered search
     * returns main course videos.
     */
    private var mealType: String = "main course"
    var mealTypeIndex: Int = -1
        private set
    private var diet: String = ""
    var dietIndex: Int = -1
        private set

    init {
        val client = HttpClientInitializer.getInstance(application)
        api = VideosApi.get(client, application.getString(R.string.server_base_url))
    }

    fun getVideos(query: String, offset: Int?, count: Int?): LiveData<ApiResponse<RecipeVideoResponse?>> {
        return safeCallAsLiveDataResponse {
            // Load Main Course videos if nothing is selected
            if (cuisine == "" && mealType == "" && diet == "") mealType = "main course"

            // A null offset becomes 0 and a null count becomes 20, so a call with both null
            // requests the first 20 results.
            api.videos(query, mealType, cuisine, diet, "", "", offset ?: 0, count ?: 20)
        }
    }

    fun resetFilters() {
        cuisine = ""
        cuisineIndex = -1

        mealType = "main course"
        mealTypeIndex = -1

        diet = ""
        dietIndex = -1
    }

    /**
     * Only "cuisine", "diet" and "meal_type" are matched; any other filterType string leaves all
     * state unchanged.
     */
    fun saveSelectedFilters(filterType: String, value: String, index: Int) {
        viewModelScope.launch {
            when (filterType) {
                "cuisine" -> {
                    cuisine = value
                    cuisineIndex = index
                }

                "diet" -> {
                    diet = value
                    dietIndex = index
                }

                "meal_type" -> {
                    mealType = value
                    mealTypeIndex = index
                }
            }
        }
    }
}
