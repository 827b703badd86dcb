/*
 * Carries the short form of a grocery product (id, title, image and its type) for Gson; unlike
 * sibling models, every field is non-null without defaults.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class GroceryProductSummary(
    @SerializedName("id")
    @Expose
    val id: Int,
    @SerializedName("title")
    @Expose
    val title: String,
    @SerializedName("image")
    @Expose
    val image: String,
    @SerializedName("imageType")
    @Expose
    val imageType: String
) : Serializable
