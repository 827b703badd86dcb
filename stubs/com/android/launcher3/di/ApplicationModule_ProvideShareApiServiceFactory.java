/*
 * Stand-in for the Launcher3 home-screen host (no artifact; not rebuilt here): a plain host that is
 * just enough for the app's launcher to run. This file: the factory of the image-sharing API
 * client.
 */
package com.android.launcher3.di;

import android.content.Context;

import com.belmerix.common_library.networking.ShareApiService;

/** Hands out the module's image-sharing API client. */
public final class ApplicationModule_ProvideShareApiServiceFactory {

    private ApplicationModule_ProvideShareApiServiceFactory() {
    }

    public static ShareApiService provideShareApiService(ApplicationModule module, Context context) {
        return module.provideShareApiService(context);
    }
}
