/*
 * Stand-in for the Launcher3 home-screen host (no artifact; not rebuilt here): a plain host that
 * is just enough for the app's launcher to run. This file: the factory of a page's zoom animation.
 */
package com.android.launcher3.di;

import androidx.fragment.app.Fragment;

import com.belmerix.common_library.helpers.ZoomAnimationHelper;

/** Hands out the zoom animation of the page. */
public final class FragmentModule_ProvideZoomAnimatorFactory {

    private FragmentModule_ProvideZoomAnimatorFactory() {
    }

    public static ZoomAnimationHelper provideZoomAnimator(FragmentModule module, Fragment fragment) {
        return module.provideZoomAnimator(fragment);
    }
}
