/*
 * Holds one video entry as Gson reads it from JSON, with each property bound to the JSON key named
 * in its @SerializedName.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * No parameter has a default, so Kotlin makes no no-argument constructor and each value must come
 * from the JSON or the caller.
 */
data class RecipeVideo(@Expose
                  @SerializedName("title")
                  val title: String,
                       @Expose
                  @SerializedName("shortTitle")
                  val shortTitle: String,
                       @Expose
                  @SerializedName("youTubeId")
                  val youTubeId: String,
                       @Expose
                  @SerializedName("rating")
                  val rating: Double,
                       @Expose
                  @SerializedName("views")
                  val views: Int,
                       @Expose
                  @SerializedName("thumbnail")
                  val thumbnail: String,
                       @Expose
                  @SerializedName("length")
                  val length: Int)
