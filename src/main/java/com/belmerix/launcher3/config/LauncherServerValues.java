package com.belmerix.launcher3.config;

import android.content.Context;

/**
 * Server values about the launcher: whether the app may also run stand-alone (false until the
 * server allows it).
 */
public final class LauncherServerValues {

    private LauncherServerValues() {
    }

    public static boolean isStandAloneAllowed(Context context) {
        return ServerValuesExtension.getPrefs(context).getBoolean(ServerValuesExtension.KEY_STAND_ALONE_ALLOWED, false);
    }
}
