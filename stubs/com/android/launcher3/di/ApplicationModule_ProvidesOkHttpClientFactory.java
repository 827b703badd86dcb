/*
 * Stand-in for the Launcher3 home-screen host (no artifact; not rebuilt here): a plain host that
 * is just enough for the app's launcher to run. This file: the factory of the app-wide HTTP client.
 */
package com.android.launcher3.di;

import android.content.Context;

import okhttp3.OkHttpClient;

/** Hands out the module's HTTP client. */
public final class ApplicationModule_ProvidesOkHttpClientFactory {

    private ApplicationModule_ProvidesOkHttpClientFactory() {
    }

    public static OkHttpClient providesOkHttpClient(ApplicationModule module, Context context) {
        return module.providesOkHttpClient(context);
    }
}
