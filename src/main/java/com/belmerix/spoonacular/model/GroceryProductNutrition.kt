/*
 * Groups a grocery product's nutrient list with its caloric breakdown for Gson mapping; either
 * part defaults to null.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GroceryProductNutrition(
    @SerializedName("nutrients")
    @Expose
    val nutrients: List<NutrientDetail>? = null,
    @SerializedName("caloricBreakdown")
    @Expose
    val caloricBreakdown: CaloricBreakdown? = null
) : Serializable
