/*
 * Acts as the completion callback for a latest-meals request, hiding the layout's loading view
 * once any response arrives.
 */
package com.belmerix.recipe.lib.ui.view

import android.view.View
import app.core.LatestMealsLayout
import com.belmerix.recipe.lib.api.RecipeMealResponse
import retrofit2.Response

private class LatestMealsLoadHandler(private val layout: LatestMealsLayout) : (Response<RecipeMealResponse>) -> Unit {
    override fun invoke(result: Response<RecipeMealResponse>) {
        // Success and error responses are handled alike, since the response is never inspected.
        LatestMealsLayout.getLoadingView(layout).visibility = View.GONE
    }
}
