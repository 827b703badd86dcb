/*
 * Carries one autocomplete hit's id and title; both have defaults, so a missing key leaves 0 or
 * null.
 */
package com.belmerix.spoonacular.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Autocomplete(
        @SerializedName("id")
        @Expose
        val id: Int = 0,

        @SerializedName("title")
        @Expose
        val title: String? = null
) : Serializable
