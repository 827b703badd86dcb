package com.belmerix.recipe.lib.ui.view

import android.view.View
import app.core.LatestMealsLayout
import app.core.Meal
import retrofit2.Response

private class LatestMealsLoadHandler(private val layout: LatestMealsLayout) : (Response<Meal>) -> Unit {
    override fun invoke(result: Response<Meal>) {
        // Hides the loading view on every response, success or error.
        LatestMealsLayout.getLoadingView(layout).visibility = View.GONE
    }
}
