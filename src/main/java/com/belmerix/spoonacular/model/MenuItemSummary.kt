/*
 * Describes a restaurant menu item from JSON: its numeric id, title, chain, image and image type,
 * plus serving size in both readable and plain form.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that leaves id
 * at 0 and the strings null.
 */
data class MenuItemSummary(
        @Expose
        @SerializedName("id")
        val id: Int = 0,

        @Expose
        @SerializedName("title")
        val title: String? = null,

        @Expose
        @SerializedName("restaurantChain")
        val restaurantChain: String? = null,

        @Expose
        @SerializedName("image")
        val image: String? = null,

        @Expose
        @SerializedName("imageType")
        val imageType: String? = null,

        @Expose
        @SerializedName("readableServingSize")
        val readableServingSize: String? = null,

        @Expose
        @SerializedName("servingSize")
        val servingSize: String? = null) : Serializable
