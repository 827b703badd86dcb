/*
 * Gson model of a named meal plan template made of Day entries. Each day has nutrition summaries
 * for the whole day and for breakfast, lunch and dinner, plus the MealPlanItem entries for that
 * day. All fields default to 0 or null, so missing JSON keys deserialize as absent values.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MealPlanTemplate(

    @Expose
    @SerializedName("id")
    val id: Int = 0,

    @Expose
    @SerializedName("name")
    val name: String? = null,

    @Expose
    @SerializedName("days")
    val days: List<Day>? = null

) : Serializable {

    /**
     * A nested class holds no reference to its template, so it serializes independently and pins
     * its own serialVersionUID.
     */
    data class Day(

        @Expose
        @SerializedName("day")
        val day: Int = 0,

        @Expose
        @SerializedName("nutritionSummary")
        val nutritionSummary: NutritionSummary? = null,

        @Expose
        @SerializedName("nutritionSummaryBreakfast")
        val nutritionSummaryBreakfast: NutritionSummary? = null,

        @Expose
        @SerializedName("nutritionSummaryLunch")
        val nutritionSummaryLunch: NutritionSummary? = null,

        @Expose
        @SerializedName("nutritionSummaryDinner")
        val nutritionSummaryDinner: NutritionSummary? = null,

        @Expose
        @SerializedName("items")
        val items: List<MealPlanItem>? = null

    ) : Serializable {
        companion object {
            private const val serialVersionUID = 5959294344017974109L
        }
    }

    companion object {
        private const val serialVersionUID = 8057126765565823833L
    }
}
