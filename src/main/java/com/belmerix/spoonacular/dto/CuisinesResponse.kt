/*
 * Wraps the list of cuisines read from the JSON key cuisines. The list defaults to null when it is
 * not given.
 */
package com.belmerix.spoonacular.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.belmerix.spoonacular.model.Cuisine
import java.io.Serializable

/**
 * type wrapper for a list of cuisines
 */
data class CuisinesResponse(@SerializedName("cuisines") @Expose val cuisines: List<Cuisine>? = null) : Serializable {
    companion object {private const val serialVersionUID = 4614371858395554888L}
}
