/*
 * Acts as the completion callback for a latest-recipes request, hiding the layout's loading view
 * once any response arrives.
 */
package com.belmerix.recipe.lib.ui.view

import android.view.View
import app.core.LatestRecipesLayout
import com.belmerix.spoonacular.dto.RecipesResponse
import retrofit2.Response

private class LatestRecipesLoadHandler(private val layout: LatestRecipesLayout) : (Response<RecipesResponse>) -> Unit {
    override fun invoke(result: Response<RecipesResponse>) {
        // Success and error responses are handled alike, since the response is never inspected.
        LatestRecipesLayout.getLoadingView(layout).visibility = View.GONE
    }
}
