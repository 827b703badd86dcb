/*
 * Stand-in for the Launcher3 home-screen host (no artifact; not rebuilt here): a plain host that is
 * just enough for the app's launcher to run. This file: the factory of the image permission check.
 */
package com.android.launcher3.di;

import com.belmerix.common_library.helpers.PermissionService;

/** Hands out the module's image permission check. */
public final class ApplicationModule_ProvidePermissionServiceFactory {

    private ApplicationModule_ProvidePermissionServiceFactory() {
    }

    public static PermissionService providePermissionService(ApplicationModule module) {
        return module.providePermissionService();
    }
}
