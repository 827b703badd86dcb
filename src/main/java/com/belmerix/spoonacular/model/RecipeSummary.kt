/*
 * Gives the short form of a recipe that Gson maps from JSON: its id, its title, an optional image
 * and image URLs, its ready time, its servings, its likes and its score.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only image and imageUrls accept null. A caller that omits aggregateLikes or spoonacularScore
 * gets 0 for that value.
 */
data class RecipeSummary(
    @Expose
    @SerializedName("id")
    val id: Int,
    @Expose
    @SerializedName("title")
    val title: String,
    @Expose
    @SerializedName("image")
    val image: String?,
    @Expose
    @SerializedName("imageUrls")
    val imageUrls: Array<String>?,
    @Expose
    @SerializedName("readyInMinutes")
    val readyInMinutes: Int,
    @Expose
    @SerializedName("servings")
    val servings: Int,
    @Expose
    @SerializedName("aggregateLikes")
    val aggregateLikes: Int = 0,
    @Expose
    @SerializedName("spoonacularScore")
    val spoonacularScore: Float = 0f


) : Serializable
