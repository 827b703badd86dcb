/*
 * Carries a product's nutrition figures: calories is a Float, while carbs, fat and protein are
 * nullable Strings kept as text rather than parsed into numbers.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Defaults on every parameter let Gson build it through a no-argument constructor when keys are
 * missing.
 */
data class UpcProductNutrition(@Expose
                          @SerializedName("calories")
                          val calories: Float = 0f,
                          @Expose
                          @SerializedName("carbs")
                          val carbs: String? = null,
                          @Expose
                          @SerializedName("fat")
                          val fat: String? = null,
                          @Expose
                          @SerializedName("protein")
                          val protein: String? = null):Serializable
