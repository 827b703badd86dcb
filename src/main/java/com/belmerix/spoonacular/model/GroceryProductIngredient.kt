/*
 * Holds one ingredient entry of a grocery product, mapped from JSON by Gson; each of its three
 * text fields defaults to null.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GroceryProductIngredient(
    @SerializedName("description")
    @Expose
    val description: String? = null,
    @SerializedName("name")
    @Expose
    val name: String? = null,
    @SerializedName("safety_level")
    @Expose
    val safetyLevel: String? = null
) : Serializable
