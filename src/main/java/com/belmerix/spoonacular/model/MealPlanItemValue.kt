/*
 * Payload of a meal plan entry, read from JSON by Gson. Every field is optional, so the same shape
 * can carry a recipe, a product, a menu item or an ingredient list.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every parameter has a default, Kotlin emits a no-argument constructor, so absent JSON
 * keys come out as 0 or null.
 */
data class MealPlanItemValue(
    @Expose
    @SerializedName("id")
    val id: Long = 0,

    @Expose
    @SerializedName("servings")
    val servings: Int = 0,

    @Expose
    @SerializedName("title")
    val title: String? = null,

    @Expose
    @SerializedName("name")
    val name: String? = null,

    @Expose
    @SerializedName("image")
    val image: String? = null,

    @Expose
    @SerializedName("imageType")
    val imageType: String? = null,

    @Expose
    @SerializedName("ingredients")
    val ingredients: List<RecipeIngredient>? = null

) : Serializable {
    companion object {
        private const val serialVersionUID = -2871572798297819962L
    }
}
