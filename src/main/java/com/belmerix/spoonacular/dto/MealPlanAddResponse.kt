/*
 * Holds the reply to adding a meal-plan entry: a status text and a numeric id, read from JSON by
 * Gson.
 */
package com.belmerix.spoonacular.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MealPlanAddResponse(
    @field:Expose @field:SerializedName("status") val status: String? = null,
    @field:Expose @field:SerializedName("id")
    val id: Long = 0
) : Serializable {
    companion object {
        /**
         * Pins the Java serialization version instead of one computed from the class shape.
         */
        private const val serialVersionUID = -5318769613859096142L
    }
}
