package app.core

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * dp to pixels with the display density, rounded.
 */
object DensityUtils {

    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    @JvmStatic
    fun dp(dp: Int): Int = dpToPx(dp)

    @JvmStatic
    fun dpValueToPx(dp: Int): Int = dpToPx(dp)
}
