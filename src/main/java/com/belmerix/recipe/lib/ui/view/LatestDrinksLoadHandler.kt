package com.belmerix.recipe.lib.ui.view

import app.core.Drink
import app.core.LatestDrinksLayout
import retrofit2.Response

/**
 * Callback that takes a drink response for the layout it was built with.
 */
private class LatestDrinksLoadHandler(private val layout: LatestDrinksLayout) : (Response<Drink>) -> Unit {
    override fun invoke(result: Response<Drink>) {
    }
}
