/*
 * Holds protein, fat and carb percentages as floats, each defaulting to 0 when absent; nothing
 * here checks that they sum to 100.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CaloricBreakdown(
        @SerializedName("percentProtein")
        @Expose
        val percentProtein: Float = 0f,
        @SerializedName("percentFat")
        @Expose
        val percentFat: Float = 0f,
        @SerializedName("percentCarbs")
        @Expose
        val percentCarbs: Float = 0f
) : Serializable
