package app.core

object UnitFormatter {

    /** The unit as shown beside an amount; no unit shows nothing. */
    fun format(unit: String?): String = unit?.trim() ?: ""
}
