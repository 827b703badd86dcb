package com.belmerix.launcher3.util;

import android.text.format.DateUtils;

/**
 * Tells whether a time falls on today's date in the device's time zone.
 */
public final class TodayChecker {

    private TodayChecker() {
    }

    public static boolean isToday(long millis) {
        return DateUtils.isToday(millis);
    }
}
