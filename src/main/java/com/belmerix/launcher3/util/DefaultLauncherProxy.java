package com.belmerix.launcher3.util;

import android.content.Context;

import com.belmerix.launcher3.welcome.DefaultLauncherActivity;

/**
 * Opens the set-as-default-launcher flow; the source names where it was asked from.
 */
public final class DefaultLauncherProxy {

    private DefaultLauncherProxy() {
    }

    public static void start(Context context, String source) {
        DefaultLauncherActivity.start(context, source);
    }
}
