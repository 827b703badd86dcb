/*
 * Gives every caller the private server_values preferences through the application context, so
 * activities and services share one file. register and unregister attach change listeners to that
 * same file.
 */
package com.belmerix.launcher3.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences file where the fetched server values are kept (written by
 * worker.ServerValues.persistValues), with their keys; listeners hear of each change.
 */
public final class ServerValuesExtension {

    public static final String PREFS_NAME = "server_values";
    public static final String KEY_UPDATE_MIN_VERSION = "update_min_version";
    public static final String KEY_DAYS_BEFORE_INACTIVE = "days_before_inactive";
    public static final String KEY_NATIVE_ADS_ENABLED = "native_ads_enabled";
    public static final String KEY_STAND_ALONE_ALLOWED = "stand_alone_allowed";

    private ServerValuesExtension() {
    }

    public static SharedPreferences getPrefs(Context context) {
        // The application context means no activity is kept alive by the returned preferences.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * SharedPreferences keeps its listeners weakly, so the caller must keep a strong reference or
     * the listener may stop being called.
     */
    public static void register(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPrefs(context).registerOnSharedPreferenceChangeListener(listener);
    }

    public static void unregister(Context context, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        getPrefs(context).unregisterOnSharedPreferenceChangeListener(listener);
    }
}
