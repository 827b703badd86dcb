/*
 * Stand-in for the Launcher3 home-screen host (no artifact; not rebuilt here): a plain host that
 * is just enough for the app's launcher to run. This file: the factory of a screen's alerts.
 */
package com.android.launcher3.di;

import android.app.Activity;

import com.belmerix.common_library.alerts.AlertPresenter;

/** Hands out the alerts of the screen. */
public final class ActivityProvidesModule_ProvideAlertPresenterFactory {

    private ActivityProvidesModule_ProvideAlertPresenterFactory() {
    }

    public static AlertPresenter provideAlertPresenter(ActivityProvidesModule module, Activity activity) {
        return module.provideAlertPresenter(activity);
    }
}
