/*
 * Gson model of one meal plan entry: an id, slot and position, a MealPlanItemType tag, and a
 * MealPlanItemValue payload.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * No parameter has a default, so Gson allocates instances without a constructor, and a missing
 * JSON key can leave type or value null despite the non-null types.
 */
data class MealPlanItem (

    @Expose
    @SerializedName("id")
    val id: Long,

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
        private const val serialVersionUID = 8489442876138776341L
    }
}
