/*
 * Stand-in for the Launcher3 home-screen host (no artifact; not rebuilt here): a plain host that
 * is just enough for the app's launcher to run. This file: the host's application-wide bindings.
 */
package com.android.launcher3.di;

import android.content.Context;

import com.belmerix.common_library.helpers.PermissionService;
import com.belmerix.common_library.networking.DefaultShareApiService;
import com.belmerix.common_library.networking.ShareApiService;

import okhttp3.OkHttpClient;

/** Application-wide objects of the host; the component keeps the ones it shares. */
public class ApplicationModule {

    public OkHttpClient providesOkHttpClient(Context context) {
        return new OkHttpClient();
    }

    public ShareApiService provideShareApiService(Context context) {
        return new DefaultShareApiService(providesOkHttpClient(context));
    }

    public PermissionService providePermissionService() {
        return new PermissionService();
    }
}
