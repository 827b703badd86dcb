package app.categories

import kotlin.math.roundToInt

/**
 * Converts a Fahrenheit temperature to whole degrees Celsius.
 */
object TemperatureConverter {

    fun convert(fahrenheit: Int): Int = ((fahrenheit - 32) * 5 / 9.0).roundToInt()
}
