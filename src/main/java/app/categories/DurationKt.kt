package app.categories

// The raw value keeps the amount shifted left by one, with a unit tag in the lowest bit.
internal fun encodeDuration(value: Long, unitTag: Int): Duration {
    return Duration((value shl 1) + unitTag)
}

/**
 * Uses tag 1. For example, 5 ms gives the raw value 11.
 */
internal fun encodeMillisDuration(millis: Long): Duration {
    return Duration((millis shl 1) + 1L)
}

internal fun nanosFromMillis(millis: Long): Long {
    return millis * 1000000
}
