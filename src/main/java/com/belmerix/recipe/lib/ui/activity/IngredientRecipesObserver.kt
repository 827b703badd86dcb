/*
 * Handles one emission of the ingredient-mode recipe search. A successful, non-null response with
 * at least one result is mapped to meal items, which replace the activity's list. Anything else
 * leaves the list untouched and logs the response message. Both paths end by removing this owner's
 * observers from the LiveData, so each request is consumed once.
 */
package com.belmerix.recipe.lib.ui.activity

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.ApiResponse
import app.categories.Logger
import com.belmerix.recipe.lib.model.RecipeCategoryMeal
import com.belmerix.spoonacular.dto.RecipesResponse

class IngredientRecipesObserver<T>(
    private val data: LiveData<T>,
    private val owner: LifecycleOwner,
    private val activity: RecipeAutocompleteSearchActivity,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        // Every emission is expected to be an ApiResponse, whatever type the LiveData declares.
        val response = t as ApiResponse<*>
        if (response.isSuccessful) {
            val recipesResponse = response.body() as RecipesResponse?
            if (recipesResponse != null) {
                // An empty results list falls through to the logging path, so the previous results
                // stay on screen.
                if (recipesResponse.results.isNotEmpty()) {
                    activity.adapter.setItems(
                        recipesResponse.results.map { recipeSummary ->
                            RecipeCategoryMeal()
                                .apply {
                                    // The numeric id becomes a string, and likes and the saved
                                    // flag start at 0 and false for every mapped result.
                                    idMeal = recipeSummary.id.toString()
                                    strMeal = recipeSummary.title
                                    strMealThumb = recipeSummary.image
                                    likes = 0
                                    isSaved = false
                                }
                        }
                    )
                    // The early return skips the "no results" log.
                    data.removeObservers(owner)
                    return
                }
            }
        }

        Logger.log("loadIngredientRecipes: no results. " +
                response.message()
        )
        data.removeObservers(owner)
    }
}
