/*
 * Stand-in for the Launcher3 home-screen host (no artifact; not rebuilt here): a plain host that
 * is just enough for the app's launcher to run. This file: the host's per-screen bindings.
 */
package com.android.launcher3.di;

import android.app.Activity;

import com.belmerix.common_library.alerts.AlertPresenter;
import com.belmerix.common_library.share.coordinator.ShareCoordinator;

/** Objects made for one screen. */
public class ActivityProvidesModule {

    public ShareCoordinator provideShareCoordinator(Activity activity) {
        return new ShareCoordinator(activity);
    }

    public AlertPresenter provideAlertPresenter(Activity activity) {
        return new AlertPresenter(activity);
    }
}
