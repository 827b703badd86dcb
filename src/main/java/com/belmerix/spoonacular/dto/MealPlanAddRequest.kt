/*
 * Carries the date, slot, position, type and value of a meal plan entry as Gson JSON, under the
 * keys in each @SerializedName.
 */
package com.belmerix.spoonacular.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.belmerix.spoonacular.model.MealPlanItemType
import com.belmerix.spoonacular.model.MealPlanItemValue
import java.io.Serializable

/**
 * Every value is required, and slot and position are plain Ints with no range check here.
 */
data class MealPlanAddRequest(
    @Expose
    @SerializedName("date")
    val date: Long,
    @Expose
    @SerializedName("slot")
    val slot: Int,
    @Expose
    @SerializedName("position")
    val position: Int,
    @Expose
    @SerializedName("type")
    val type: MealPlanItemType,
    @Expose
    @SerializedName("value")
    val value: MealPlanItemValue
) : Serializable {
    companion object {
        private const val serialVersionUID = 5800380244622448660L
    }
}
