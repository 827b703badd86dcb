package com.belmerix.recipe.lib.ui.activity

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.core.ApiResponse
import app.categories.Logger
import com.belmerix.spoonacular.dto.IngredientAutocompleteResponse

/**
 * One-shot observer of an ingredient autocomplete: the names replace the activity's suggestions
 * and show in the ingredient dropdown; then it removes the owner's observers from data.
 */
class SuggestionsObserver<T>(
    private val data: LiveData<T>,
    private val owner: LifecycleOwner,
    private val activity: RecipeAutocompleteSearchActivity,
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val response = t as ApiResponse<*>
        val body = response.body() as List<*>?
        if (response.isSuccessful && body != null) {
            // Through the adapter, so its filter's copy of the list is replaced too.
            activity.suggestionAdapter.clear()
            activity.suggestionAdapter.addAll(body.mapNotNull { (it as IngredientAutocompleteResponse?)?.name })
            // The input filtered the old list; filtering again shows the new names.
            activity.suggestionAdapter.filter.filter(activity.ingredientInput.text, activity.ingredientInput)
        } else {
            Logger.log("loadAutocomplete: no suggestions. " + response.message())
        }
        data.removeObservers(owner)
    }
}
