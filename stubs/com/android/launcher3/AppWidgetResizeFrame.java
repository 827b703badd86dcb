/*
 * Stand-in for the Launcher3 home-screen host (no artifact; not rebuilt here): a plain host that
 * is just enough for the app's launcher to run. This file: widget sizing.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;

import androidx.annotation.Nullable;

/** Widget sizes on the home-screen grid. */
public final class AppWidgetResizeFrame {

    private AppWidgetResizeFrame() {
    }

    /**
     * The size in dp of a widget spanning the given cells, in portrait and landscape: left and top
     * are the smallest width and height, right and bottom the largest.
     */
    public static Rect getWidgetSizeRanges(Context context, int spanX, int spanY, @Nullable Rect rect) {
        if (rect == null) {
            rect = new Rect();
        }
        Configuration config = context.getResources().getConfiguration();
        InvariantDeviceProfile idp = LauncherAppState.getIDP(context);
        int shortSide = Math.min(config.screenWidthDp, config.screenHeightDp);
        int longSide = Math.max(config.screenWidthDp, config.screenHeightDp);
        int portraitWidth = shortSide * spanX / idp.numColumns;
        int portraitHeight = longSide * spanY / idp.numRows;
        int landscapeWidth = longSide * spanX / idp.numColumns;
        int landscapeHeight = shortSide * spanY / idp.numRows;
        rect.set(portraitWidth, landscapeHeight, landscapeWidth, portraitHeight);
        return rect;
    }
}
