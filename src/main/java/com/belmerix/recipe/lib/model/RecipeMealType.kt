/*
 * Parcelable data class holding two strings, so instances can travel in Intents or Bundles.
 */
package com.belmerix.recipe.lib.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecipeMealType (
    val strMealType: String,
    val strMealTypeThumb: String
) : Parcelable
