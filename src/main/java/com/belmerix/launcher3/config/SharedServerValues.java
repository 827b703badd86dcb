package com.belmerix.launcher3.config;

import android.content.Context;

/**
 * Server values about updates: the lowest version still supported, and how many days without an
 * update check make a user inactive. 0 until the server sends them.
 */
public final class SharedServerValues {

    private SharedServerValues() {
    }

    public static long getUpdateMinVersion(Context context) {
        return ServerValuesExtension.getPrefs(context).getLong(ServerValuesExtension.KEY_UPDATE_MIN_VERSION, 0);
    }

    public static long getDaysBeforeInactive(Context context) {
        return ServerValuesExtension.getPrefs(context).getLong(ServerValuesExtension.KEY_DAYS_BEFORE_INACTIVE, 0);
    }
}
