/*
 * Wraps the meal types listed under the JSON key "mealTypes" and can travel through Java
 * serialization.
 */
package com.belmerix.spoonacular.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.belmerix.spoonacular.model.MealType
import java.io.Serializable

data class MealTypesResponse(
    @field:Expose @field:SerializedName("mealTypes")
    val mealTypes: List<MealType>

) : Serializable {
}
