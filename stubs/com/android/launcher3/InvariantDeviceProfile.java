/*
 * Stand-in for the Launcher3 home-screen host (no artifact; not rebuilt here): a plain host that
 * is just enough for the app's launcher to run. This file: the home screen's grid.
 */
package com.android.launcher3;

import android.content.Context;

/** The size of the home-screen grid, chosen from the screen's smallest width. */
public class InvariantDeviceProfile {

    public final int numColumns;
    public final int numRows;

    InvariantDeviceProfile(Context context) {
        boolean tablet = context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        numColumns = tablet ? 6 : 4;
        numRows = tablet ? 6 : 5;
    }
}
