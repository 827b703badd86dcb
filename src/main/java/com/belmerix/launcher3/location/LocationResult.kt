package com.belmerix.launcher3.location

import com.google.gson.annotations.SerializedName

/**
 * A place found by the location search: its name, first-level area and country.
 */
data class LocationResult(
    @SerializedName("name") val name: String?,
    @SerializedName("area1Name") val area1Name: String?,
    @SerializedName("countryName") val countryName: String?
)
