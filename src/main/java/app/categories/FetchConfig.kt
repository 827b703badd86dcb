/*
 * Shared alpha values 0 and 1 and a 200 millisecond duration.
 */
package app.categories

interface FetchConfig {
    companion object {
        val startAlpha: Float = 0f
        val endAlpha: Float = 1f
        val durationMillis: Long = 200
    }
}
