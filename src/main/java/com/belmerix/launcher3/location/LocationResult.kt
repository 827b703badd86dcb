package com.belmerix.launcher3.location

import android.location.Address
import com.google.gson.annotations.SerializedName
import java.util.Locale

/**
 * A place found by the location search: its name, first-level area and country.
 */
data class LocationResult(
    @SerializedName("name") val name: String?,
    @SerializedName("area1Name") val area1Name: String?,
    @SerializedName("countryName") val countryName: String?
) {
    /** The place as an address (the name as locality, the first-level area as admin area); null without a name. */
    fun toAddress(): Address? = name?.let { locality ->
        Address(Locale.getDefault()).also {
            it.locality = locality
            it.adminArea = area1Name
            it.countryName = countryName
        }
    }
}
