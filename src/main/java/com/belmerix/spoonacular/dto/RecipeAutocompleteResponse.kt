/*
 * Holds one recipe autocomplete suggestion made of a numeric id and a title.
 */
package com.belmerix.spoonacular.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RecipeAutocompleteResponse(
    @field:Expose @field:SerializedName("id") val id: Int = 0,
    @field:SerializedName("title") val title: String? = null
) : Serializable {
    companion object {
        /**
         * Pins the serialization version so stored copies stay readable.
         */
        private const val serialVersionUID = 5941762715953934044L
    }
}
