/*
 * Stand-in for the Launcher3 home-screen host (no artifact; not rebuilt here): a plain host that is
 * just enough for the app's launcher to run. This file: what the host tells the page left of home.
 */
package com.android.launcher3;

/** Implemented by the page left of home (see {@link LauncherCallbacks#createCustomContent()}). */
public interface CustomContentCallbacks {

    /** The launcher came to the front. */
    void onShown();

    /** How far the page is scrolled in: 1 when it is the current page, 0 when it is not. */
    void onProgress(float progress);

    /** The page became the current page (true) or stopped being it (false). */
    void onVisibilityChanged(boolean visible);
}
