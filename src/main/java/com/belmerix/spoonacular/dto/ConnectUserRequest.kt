/*
 * Carries a user's details for registration under JSON keys of the same names. Every field may be
 * null and defaults to null, so callers can fill in any subset.
 */
package com.belmerix.spoonacular.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Data class to store user registration data.
 */
data class ConnectUserRequest (
    @SerializedName("username") @Expose val username: String? = null,
    @SerializedName("firstName") @Expose val firstName: String? = null,
    @SerializedName("lastName") @Expose val lastName: String? = null,
    @SerializedName("email") @Expose val email: String? = null) : Serializable {
    companion object {private val serialVersionUID = 6905588081457565679L}
}
