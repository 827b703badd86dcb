/*
 * Pairs a meal type's display name with an image URL, taken from the JSON keys mealTypeName and
 * imageUrl.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MealType(
        @Expose
        @SerializedName("mealTypeName")
        val name : String,

        @Expose
        @SerializedName("imageUrl")
        val image : String) : Serializable
