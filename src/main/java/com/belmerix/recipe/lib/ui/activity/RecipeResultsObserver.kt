package com.belmerix.recipe.lib.ui.activity

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.ApiResponse
import app.categories.Logger
import com.belmerix.recipe.lib.model.RecipeCategoryMeal
import com.belmerix.spoonacular.dto.RecipesResponse

/**
 * One-shot observer of a name search: after the first value, success or not, it removes the
 * owner's observers from data.
 */
class RecipeResultsObserver<T>(
    private val data: LiveData<T>,
    private val owner: LifecycleOwner,
    private val activity: RecipeAutocompleteSearchActivity,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val response = t as ApiResponse<*>
        val recipesResponse = response.body() as RecipesResponse?
        // An empty result keeps the list already shown.
        if (response.isSuccessful && recipesResponse != null && recipesResponse.results.isNotEmpty()) {
            activity.adapter.setItems(
                recipesResponse.results.map { recipeSummary ->
                    RecipeCategoryMeal().apply {
                        idMeal = recipeSummary.id.toString()
                        strMeal = recipeSummary.title
                        strMealThumb = recipeSummary.image
                        likes = 0
                        isSaved = false
                    }
                }
            )
        } else {
            Logger.log("loadRecipes: no results. " + response.message())
        }
        data.removeObservers(owner)
    }
}
