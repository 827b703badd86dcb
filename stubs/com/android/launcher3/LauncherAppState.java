/*
 * Stand-in for the Launcher3 home-screen host (no artifact; not rebuilt here): a plain host that
 * is just enough for the app's launcher to run. This file: the launcher's process-wide state.
 */
package com.android.launcher3;

import android.content.Context;

/** Process-wide launcher state. */
public final class LauncherAppState {

    private static InvariantDeviceProfile sIdp;

    private LauncherAppState() {
    }

    public static synchronized InvariantDeviceProfile getIDP(Context context) {
        if (sIdp == null) {
            sIdp = new InvariantDeviceProfile(context.getApplicationContext());
        }
        return sIdp;
    }
}
