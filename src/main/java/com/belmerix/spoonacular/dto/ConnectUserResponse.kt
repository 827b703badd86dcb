/*
 * Holds the reply to a registration, parsed from JSON keys of the same names. Status, username and
 * hash are typed as non-null, while the names and email may be null. Hash, names and email can be
 * changed after parsing.
 */
package com.belmerix.spoonacular.dto

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Data class to store the response from user registration.
 */
data class ConnectUserResponse(
    @SerializedName("status") @Expose val status: String,
    @SerializedName("username") @Expose val username: String,
    @SerializedName("hash") @Expose var hash: String,
    @SerializedName("firstName") @Expose var firstName: String?,
    @SerializedName("lastName") @Expose var lastName: String?,
    @SerializedName("email") @Expose var email: String?) : Serializable {
    companion object{ private const val serialVersionUID = 132527387851152439L }
}
