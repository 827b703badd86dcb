/*
 * Binds the JSON keys cuisineName and imageUrl to the shorter property names name and image.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Cuisine(
        @SerializedName("cuisineName")
        @Expose
        val name: String,

        @SerializedName("imageUrl")
        @Expose
        val image: String
) : Serializable
