/*
 * Holds two fixed integer limits, 6 and 4, in a companion object.
 */
package app.categories

interface LimitsConfig {
    companion object Limits {


            val HIGH_LIMIT = 6
            val LOW_LIMIT = 4

    }
}
