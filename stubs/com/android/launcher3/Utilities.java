/*
 * Stand-in for the Launcher3 home-screen host (no artifact; not rebuilt here): a plain host that
 * is just enough for the app's launcher to run. This file: shared helpers.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Helpers shared across the launcher. */
public final class Utilities {

    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    private static final List<String> CN_MANUFACTURERS =
            Arrays.asList("huawei", "honor", "xiaomi", "oppo", "vivo", "realme", "oneplus", "meizu");

    /** The device comes from a Chinese manufacturer. */
    public static final boolean IS_CN_MANUFACTURER =
            Build.MANUFACTURER != null && CN_MANUFACTURERS.contains(Build.MANUFACTURER.toLowerCase(Locale.ROOT));

    private Utilities() {
    }

    public static boolean isNougat() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N || Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    /** Starts the launcher again from its launch intent, closing its current screens. */
    public static void restartLauncher(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    /** The advertising id, or "" when the device has none; there is no advertising-id service here. */
    public static String getGoogleAdvertisingId(Context context) {
        return "";
    }

    /** The launcher's own preferences. */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("com.android.launcher3.prefs", Context.MODE_PRIVATE);
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }
}
