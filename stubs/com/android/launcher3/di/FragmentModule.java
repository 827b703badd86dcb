/*
 * Stand-in for the Launcher3 home-screen host (no artifact; not rebuilt here): a plain host that
 * is just enough for the app's launcher to run. This file: the host's per-page bindings.
 */
package com.android.launcher3.di;

import androidx.fragment.app.Fragment;

import com.belmerix.common_library.helpers.ZoomAnimationHelper;

/** Objects made for one page (fragment). */
public class FragmentModule {

    public ZoomAnimationHelper provideZoomAnimator(Fragment fragment) {
        return new ZoomAnimationHelper(fragment);
    }
}
