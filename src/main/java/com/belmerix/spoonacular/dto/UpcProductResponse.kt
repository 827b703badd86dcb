package com.belmerix.spoonacular.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.belmerix.spoonacular.model.GroceryProductIngredient
import com.belmerix.spoonacular.model.UpcProductNutrition
import java.io.Serializable

/**
 * Represents the response object for a UPC product.
 * Contains information about the product such as id, title, badges, images, breadcrumbs, etc.
 *
 * @property id The unique identifier of the product.
 * @property title The title of the product.
 * @property badges An array of badges associated with the product.
 * @property importantBadges An array of important badges associated with the product.
 * @property breadcrumbs An array of breadcrumbs for the product.
 * @property generatedText The generated text for the product.
 * @property images An array of images for the product.
 * @property ingredientCount The count of ingredients in the product.
 * @property ingredientList The ingredient list of the product as text.
 * @property ingredients A list of ingredients associated with the product.
 * @property likes The number of likes for the product.
 * @property numberOfServings The number of servings for the product.
 * @property nutrition The nutritional information for the product.
 * @property price The price of the product.
 * @property servingSize The serving size of the product.
 * @property spoonacularScore The Spoonacular score associated with the product.
 *
 */
data class UpcProductResponse (
    @SerializedName("id") @Expose val id: Int = 0,
    @SerializedName("title") @Expose val title: String? = null,
    @SerializedName("badges") @Expose val badges: Array<String>,
    @SerializedName("important_badges") @Expose val importantBadges: Array<String>,
    @SerializedName("breadcrumbs") @Expose val breadcrumbs: Array<String>,
    @SerializedName("generatedText") @Expose val generatedText: String? = null,
    @SerializedName("images") @Expose val images: Array<String>,
    @SerializedName("ingredientCount") @Expose val ingredientCount: Int = 0,
    @SerializedName("ingredientList") @Expose val ingredientList: String? = null,
    @SerializedName("ingredients") @Expose val ingredients: List<GroceryProductIngredient>? = null,
    @SerializedName("likes") @Expose val likes: Float = 0f,
    @SerializedName("number_of_servings") @Expose val numberOfServings: Float = 0f,
    @SerializedName("nutrition") @Expose val nutrition: UpcProductNutrition? = null,
    @SerializedName("price") @Expose val price: Float = 0f,
    @SerializedName("serving_size") @Expose val servingSize: String? = null,
    @SerializedName("spoonacular_score") @Expose val spoonacularScore: Float = 0f
): Serializable {
    /**
     * The array properties have no defaults, so there is no no-argument constructor and Gson sets
     * fields directly. The Kotlin defaults are then skipped, and a missing array key leaves that
     * property null. The generated equals and hashCode compare these arrays by reference, not by
     * content.
     */
    companion object{
        /**
         * Keep this id fixed, because changing it makes earlier serialized responses fail to
         * deserialize.
         */
        private const val serialVersionUID = -7817684045581105571L
    }

}
