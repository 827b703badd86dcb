package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A full recipe as returned by the recipe information calls. It travels as a Serializable extra,
 * so every nested model must stay Serializable.
 */
data class Recipe(
    @Expose
    @SerializedName("id")
    val id: Int,
    @Expose
    @SerializedName("title")
    val title: String?,
    @Expose
    @SerializedName("image")
    val image: String,
    @Expose
    @SerializedName("imageType")
    val imageType: String?,
    @Expose
    @SerializedName("servings")
    val servings: Int,
    @Expose
    @SerializedName("readyInMinutes")
    val readyInMinutes: Int,
    @Expose
    @SerializedName("summary")
    val summary: String?,
    @Expose
    @SerializedName("instructions")
    val instructions: String?,
    @Expose
    @SerializedName("sourceUrl")
    val sourceUrl: String?,
    @Expose
    @SerializedName("spoonacularSourceUrl")
    val spoonacularSourceUrl: String?,
    @Expose
    @SerializedName("nutrition")
    val nutrition: NutritionSummary?,
    @Expose
    @SerializedName("extendedIngredients")
    val extendedIngredients: List<RecipeIngredient> = ArrayList(),
    @Expose
    @SerializedName("analyzedInstructions")
    val analyzedInstructions: List<AnalyzedInstruction> = ArrayList()
) : Serializable
