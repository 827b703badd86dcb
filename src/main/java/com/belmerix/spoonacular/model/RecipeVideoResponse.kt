/*
 * Wraps a list of RecipeVideo entries with the JSON totalResults count, so Gson parses the nested
 * videos array straight into typed objects.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RecipeVideoResponse(@Expose
                          @SerializedName("videos")
                          val videos: List<RecipeVideo>,
                               @Expose
                          @SerializedName("totalResults")
                          val totalResults: Int)
