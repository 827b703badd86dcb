package com.belmerix.launcher3.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounds a value to a number of decimal places, halves away from zero.
 */
public final class RoundingUtils {

    private RoundingUtils() {
    }

    public static double round(float value, int places) {
        return new BigDecimal(Float.toString(value)).setScale(places, RoundingMode.HALF_UP).doubleValue();
    }
}
