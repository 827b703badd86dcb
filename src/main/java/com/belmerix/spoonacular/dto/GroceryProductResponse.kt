/*
 * Models one grocery product as Gson reads it from JSON, with each property bound to the key in
 * its @SerializedName, so renaming a Kotlin property leaves the wire format unchanged while
 * editing a key string changes it. The keys mix camelCase and snake_case, and the nested
 * ingredient and nutrition objects map into model classes.
 */
package com.belmerix.spoonacular.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.belmerix.spoonacular.model.GroceryProductIngredient
import com.belmerix.spoonacular.model.GroceryProductNutrition
import java.io.Serializable

/**
 * The four array parameters have no default, so the class has no no-argument constructor; Gson
 * then builds it without running the constructor, and the declared defaults apply only to calls
 * from Kotlin.
 */
data class GroceryProductResponse(
    @Expose
    @SerializedName("id")
    val id: Int = 0,

    @Expose
    @SerializedName("title")
    val title: String? = null,

    @Expose
    @SerializedName("breadcrumbs")
    val breadcrumbs: Array<String>,

    @Expose
    @SerializedName("images")
    val images: Array<String>,

    @Expose
    @SerializedName("badges")
    val badges: Array<String>,

    @Expose
    @SerializedName("important_badges")
    val importantBadges: Array<String>,

    @Expose
    @SerializedName("ingredientCount")
    val ingredientCount: Int = 0,

    @Expose
    @SerializedName("generatedText")
    val generatedText: String? = null,

    @Expose
    @SerializedName("ingredientList")
    val ingredientList: String? = null,

    @Expose
    @SerializedName("ingredients")
    val ingredients: List<GroceryProductIngredient>? = null,

    @Expose
    @SerializedName("likes")
    val likes: Float = 0.0f,

    @Expose
    @SerializedName("number_of_servings")
    val numberOfServings: Float = 0.0f,

    @Expose
    @SerializedName("aisle")
    val aisle: String? = null,

    @Expose
    @SerializedName("nutrition")
    val nutrition: GroceryProductNutrition? = null,

    @Expose
    @SerializedName("price")
    val price: Float = 0.0f,

    @Expose
    @SerializedName("serving_size")
    val servingSize: String? = null,

    @Expose
    @SerializedName("spoonacular_score")
    val spoonacularScore: Float = 0.0f
) : Serializable {
    companion object {
        private const val serialVersionUID = 7071547295478630874L
    }
}
