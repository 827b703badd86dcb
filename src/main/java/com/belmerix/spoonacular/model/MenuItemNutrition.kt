/*
 * Holds a menu item's nutrition values. Calories are a number, while carbs, fat and protein stay
 * as the raw strings received.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Leaving out any argument gives zero calories or a null string.
 */
data class MenuItemNutrition(
        @Expose
        @SerializedName("calories")
        val calories: Float = 0f,

        @Expose
        @SerializedName("carbs")
        val carbs: String? = null,

        @Expose
        @SerializedName("fat")
        val fat: String? = null,

        @Expose
        @SerializedName("protein")
        val protein: String? = null) : Serializable
