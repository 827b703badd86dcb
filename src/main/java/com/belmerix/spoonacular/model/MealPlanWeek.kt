/*
 * Models a week-long meal plan read from JSON. The outer object holds a list of days. Each day
 * holds its date value, weekday name, an overall nutrition summary, separate breakfast, lunch and
 * dinner summaries, and its planned items. Both classes are Serializable and pin their version
 * IDs.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MealPlanWeek(
        @Expose
        @SerializedName("days")
        val days: List<Day>) : Serializable {
    companion object {
        /**
         * Fixing the serialization version lets earlier serialized instances still be read, as
         * long as the fields stay compatible.
         */
        private const val serialVersionUID = -7962421085564113084L
    }

    /**
     * A constructor call that leaves out the summaries or items gets fresh empty NutritionSummary
     * instances and an empty list.
     */
    data class Day(
            @Expose
            @SerializedName("date")
            val epochSeconds: Long,

            @Expose
            @SerializedName("day")
            val dayOfWeek: String,

            @Expose
            @SerializedName("nutritionSummary")
            val nutritionSummary: NutritionSummary = NutritionSummary(),

            @Expose
            @SerializedName("nutritionSummaryBreakfast")
            val nutritionSummaryBreakfast: NutritionSummary = NutritionSummary(),

            @Expose
            @SerializedName("nutritionSummaryLunch")
            val nutritionSummaryLunch: NutritionSummary = NutritionSummary(),

            @Expose
            @SerializedName("nutritionSummaryDinner")
            val nutritionSummaryDinner: NutritionSummary = NutritionSummary(),

            @Expose
            @SerializedName("items")
            val items: List<MealPlanItem> = ArrayList()) : Serializable {
        companion object {
            private const val serialVersionUID = 5959294344017974109L
        }
    }
}
