package com.belmerix.spoonacular.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.belmerix.spoonacular.model.RecipeSummary
import java.io.Serializable

/**
 * Represents the response for fetching recipes.
 *
 * @property results The list of recipe summaries.
 * @property baseUri The base URI returned with the results.
 * @property offset The offset of the results.
 * @property number The number of results returned.
 * @property totalResults The total number of results available.
 * @property processingTimeMs The time taken to process the request in milliseconds.
 * @property expires The expiration time of the results.
 * @property isStale Indicates whether the results are stale or not.
 */
data class RecipesResponse(
    @SerializedName("results")
    @Expose
    val results: List<RecipeSummary>,
    @SerializedName("baseUri")
    @Expose
    val baseUri: String?,
    @SerializedName("offset")
    @Expose
    val offset: Int,
    @SerializedName("number")
    @Expose
    val number: Int,
    @SerializedName("totalResults")
    @Expose
    val totalResults: Int,
    @SerializedName("processingTimeMs")
    @Expose
    val processingTimeMs: Int,
    @SerializedName("expires")
    @Expose
    val expires: Long,
    @SerializedName("isStale")
    @Expose
    val isStale: Boolean
) : Serializable {
    /**
     * Kotlin keeps this const as a static field on RecipesResponse, which is where Java
     * serialization looks for the version id.
     */
    companion object {
        /**
         * Keep this value fixed, because a different id makes previously serialized instances fail
         * to deserialize with InvalidClassException.
         */
        private const val serialVersionUID = 2068228592289884805L
    }
}
