/*
 * Each epoch-millisecond time is turned into its year and day of year with a fresh Calendar.
 * isToday compares a time against the current clock.
 */
package common

import java.util.Calendar

/**
 * Calendar-day checks in the device's time zone.
 */
object DateUtils {

    fun isToday(millis: Long): Boolean = isSameDay(millis, System.currentTimeMillis())

    fun isSameDay(a: Long, b: Long): Boolean {
        val first = Calendar.getInstance().apply { timeInMillis = a }
        val second = Calendar.getInstance().apply { timeInMillis = b }
        // The year is compared as well, because day 40 of two different years has the same
        // DAY_OF_YEAR.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
                first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
    }
}
