/*
 * Stand-in for the launcher host's icon helpers (com.google.android.apps.nexuslauncher, no
 * artifact): which installed apps are icon packs.
 */
package com.google.android.apps.nexuslauncher;

import android.content.Context;
import android.content.pm.ResolveInfo;

import com.android.launcher3.util.PackageUtils;

/** Icon-pack helpers. */
public final class CustomIconUtils {

    private CustomIconUtils() {
    }

    /** True when the package is one of the installed icon packs (themes). */
    public static boolean isPackProvider(Context context, String packageName) {
        for (ResolveInfo theme : PackageUtils.getThemeApplications(context.getPackageManager())) {
            if (theme.activityInfo.packageName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
}
