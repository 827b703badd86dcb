/*
 * Describes one restaurant menu item decoded from JSON: identity, chain, nutrition, descriptive
 * text, images, ratings, price and serving size. Gson matches each field by its serialized name,
 * and the class can also go through Java serialization with a fixed version id.
 */
package com.belmerix.spoonacular.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.belmerix.spoonacular.model.MenuItemNutrition
import java.io.Serializable

/**
 * Three array parameters lack defaults, so there is no no-argument constructor for Gson to call,
 * and absent numeric or text keys end up zero or null as the JVM leaves them.
 */
data class MenuItemResponse(
    @field:Expose @field:SerializedName("id") val id: Int = 0,
    @field:Expose @field:SerializedName("title") val title: String? = null,
    @field:Expose @field:SerializedName("restaurantChain") val restaurantChain: String? = null,
    @field:Expose @field:SerializedName("nutrition") val nutrition: MenuItemNutrition? = null,
    @field:Expose @field:SerializedName("badges") val badges: Array<String>,
    @field:Expose @field:SerializedName("breadcrumbs") val breadcrumbs: Array<String>,
    @field:Expose @field:SerializedName("generatedText") val generatedText: String? = null,
    @field:Expose @field:SerializedName("imageType") val imageType: String? = null,
    @field:Expose @field:SerializedName("images") val images: Array<String>,
    @field:Expose @field:SerializedName("likes") val likes: Float = 0f,
    @field:Expose @field:SerializedName("numberOfServings") val numberOfServings: Int = 0,
    @field:Expose @field:SerializedName("price") val price: Float = 0f,
    @field:Expose @field:SerializedName("readableServingSize") val readableServingSize: String? = null,
    @field:Expose @field:SerializedName("servingSize") val servingSize: String? = null,
    @field:Expose @field:SerializedName("spoonacularScore") val spoonacularScore: Float = 0f
) : Serializable {
    companion object {
        /**
         * Pins the serialization version so stored copies stay readable.
         */
        private const val serialVersionUID = -3622291146895042507L
    }
}
