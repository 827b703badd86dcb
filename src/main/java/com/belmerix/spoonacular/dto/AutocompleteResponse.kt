/*
 * Wraps the autocomplete matches read from the JSON key results, giving an empty list when none
 * are set.
 */
package com.belmerix.spoonacular.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.belmerix.spoonacular.model.Autocomplete
import java.io.Serializable

data class AutocompleteResponse(@SerializedName("results") @Expose val results: List<Autocomplete> = emptyList()) : Serializable{
    companion object {private const val serialVersionUID = 8407975092195347310L}
}
