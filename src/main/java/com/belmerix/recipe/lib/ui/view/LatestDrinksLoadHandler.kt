/*
 * Accepts a drink response for a LatestDrinksLayout as a plain function value; its invoke body is
 * empty, so neither argument is touched.
 */
package com.belmerix.recipe.lib.ui.view

import app.core.LatestDrinksLayout
import com.belmerix.recipe.lib.api.CocktailDrinkResponse
import retrofit2.Response

private class LatestDrinksLoadHandler(private val layout: LatestDrinksLayout) : (Response<CocktailDrinkResponse>) -> Unit {
    override fun invoke(result: Response<CocktailDrinkResponse>) {
    }
}
