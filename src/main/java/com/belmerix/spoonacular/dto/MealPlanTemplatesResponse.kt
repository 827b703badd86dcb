/*
 * Wraps the list of meal-plan templates found under the JSON key "templates".
 */
package com.belmerix.spoonacular.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.belmerix.spoonacular.model.MealPlanTemplate
import java.io.Serializable

/**
 * All parameters have defaults, so Gson can use the no-argument constructor and a missing key
 * leaves the list null.
 */
data class MealPlanTemplatesResponse(
    @field:Expose @field:SerializedName("templates") val templates: List<MealPlanTemplate>? = null
) : Serializable {
    companion object {
        private const val serialVersionUID = 4506315408355852725L
    }
}
