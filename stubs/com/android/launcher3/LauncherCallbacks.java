/*
 * Stand-in for the Launcher3 home-screen host (no artifact; not rebuilt here): a plain host that is
 * just enough for the app's launcher to run. This file: what the host asks of the app's launcher.
 */
package com.android.launcher3;

import android.view.View;

import androidx.annotation.Nullable;

/** Set on the Launcher before it is created; the host calls these at the points named. */
public interface LauncherCallbacks {

    /** Asked first while the launcher is created; true finishes it at once (another screen took over). */
    boolean finishFast();

    /** Before the home screen is bound. */
    void onWorkspaceLoading();

    /** After the home screen is bound. */
    void onWorkspaceLoaded();

    /** Each time the launcher comes to the front. */
    void onShow(boolean fromResume);

    /**
     * The page shown left of home, built when the workspace is laid out and again by
     * {@link Launcher#recreateCustomContent()}; null for none. If it implements
     * {@link CustomContentCallbacks} it is told when it is shown.
     */
    @Nullable
    default View createCustomContent() {
        return null;
    }
}
