package app.core

import kotlin.math.roundToLong

object AmountFormatter {

    /**
     * The amount rounded to 1/precision, without trailing zeros: with 1000, 2.0 gives "2" and
     * 0.3333 gives "0.333".
     */
    fun format(amount: Float, precision: Int): String {
        val rounded = (amount.toDouble() * precision).roundToLong().toBigDecimal()
                .divide(precision.toBigDecimal())
        return rounded.stripTrailingZeros().toPlainString()
    }
}
