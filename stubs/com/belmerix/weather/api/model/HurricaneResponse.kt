/*
 * Stand-in for the maker's weather library (com.belmerix.weather.api, not in this tree and not
 * served). This file: the hurricane models.
 */
package com.belmerix.weather.api.model

import java.io.Serializable

/** The active hurricanes. */
class HurricaneResponse(
    val hurricanes: List<Hurricane>? = null
) {

    /** One storm: where it is, its cone of possible tracks and the area it spans. */
    class Hurricane(
        val currentPosition: CurrentPosition? = null,
        val errorCones: ErrorCones? = null,
        val profile: Profile? = null
    ) : Serializable

    class CurrentPosition(
        val loc: Location? = null,
        val details: Details? = null,
        /** Seconds since the epoch. */
        val timestamp: Long? = null
    ) : Serializable

    class Location(
        val lat: Double? = null,
        val long: Double? = null
    ) : Serializable

    class Details(
        val stormName: String? = null,
        val movement: Movement? = null,
        val windSpeedMPH: Number = 0,
        val pressureIN: Double = 0.0
    ) : Serializable

    class Movement(
        val direction: String? = null,
        val speedMPH: Number = 0
    ) : Serializable

    /** Polygon rings of [longitude, latitude] pairs. */
    class ErrorCones(
        val coordinates: List<List<List<Number>>>? = null
    ) : Serializable

    /** boundingBox: [south latitude, west longitude, north latitude, east longitude]. */
    class Profile(
        val boundingBox: List<Number>? = null
    ) : Serializable
}
