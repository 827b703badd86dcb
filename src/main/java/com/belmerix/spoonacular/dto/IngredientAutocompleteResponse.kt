/*
 * Carries one ingredient suggestion as a name and an image string, each read from the JSON key of
 * the same name.
 */
package com.belmerix.spoonacular.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class IngredientAutocompleteResponse(
    @Expose
    @SerializedName("name")
    val name: String,

    @Expose
    @SerializedName("image")
    val image: String
) : Serializable {
    companion object {
        private const val serialVersionUID = -300099962560393557L
    }
}
