/*
 * Stand-in for the Launcher3 home-screen host (no artifact; not rebuilt here): a plain host that
 * is just enough for the app's launcher to run. This file: the factory of a screen's share flow.
 */
package com.android.launcher3.di;

import android.app.Activity;

import com.belmerix.common_library.share.coordinator.ShareCoordinator;

/** Hands out a share flow for the screen. */
public final class ActivityProvidesModule_ProvideShareCoordinatorFactory {

    private ActivityProvidesModule_ProvideShareCoordinatorFactory() {
    }

    public static ShareCoordinator provideShareCoordinator(ActivityProvidesModule module, Activity activity) {
        return module.provideShareCoordinator(activity);
    }
}
