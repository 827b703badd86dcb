/*
 * Wraps the JSON object under "week" as a map from its property names to each parsed
 * GeneratedMealPlanDay; serialization uses a fixed serialVersionUID.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GeneratedMealPlanWeek(
        @SerializedName("week")
        @Expose
        val week: Map<String, GeneratedMealPlanDay>

) : Serializable {

    companion object {
        private const val serialVersionUID = 7926250553063664670L
    }
}
