/*
 * Holds the cuisine, meal type and diet filters chosen in the UI, with their list positions, and
 * sends them with each video search; reset restores meal type to main course, clears the rest and
 * sets every position back to -1.
 */
package com.belmerix.recipe.lib.ui.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.recipe.lib.R
import com.belmerix.spoonacular.VideosApi
import kotlinx.coroutines.launch

class RecipeVideoViewModel(application: Application) : AndroidViewModel(application) {

    var cuisine = ""
        private set
    /**
     * -1 is the value reset uses for no saved position.
     */
    var cuisinePosition = -1
        private set
    private var mealType = "main course"
    var mealTypePosition = -1
        private set
    private var diet = ""
    var dietPosition = -1
        private set

    private val api = VideosApi.get(HttpClientInitializer.getInstance(application),application.getString(R.string.server_base_url))

    fun getVideos(query: String, offset: Int?, number: Int?) = safeCallAsLiveDataResponse {
        // With all three filters blank, meal type falls back to main course; offset defaults to 0
        // and number to 20.
        if (cuisine == "" && mealType == "" && diet == "")
            mealType = "main course"
        api.videos(query, mealType, cuisine, diet, "", "", offset?:0, number?:20 )
    }

    fun reset() {
        cuisine = ""
        cuisinePosition = -1
        mealType = "main course"
        mealTypePosition = -1
        diet = ""
        dietPosition = -1
    }

    fun saveSelectedFilters(filterType: String, value: String, position: Int) {
        viewModelScope.launch {
            // Any other filterType matches no branch and changes nothing.
            when (filterType) {
                "cuisine" -> {
                    cuisine = value
                    cuisinePosition = position
                }
                "meal_type" -> {
                    mealType = value
                    mealTypePosition = position
                }
                "diet" -> {
                    diet = value
                    dietPosition = position
                }
            }
        }
    }

}
