package app.categories

import kotlin.math.roundToInt

/**
 * Rounds a temperature to whole degrees.
 */
object TemperatureUtils {

    fun round(value: Double): Int = value.roundToInt()
}
