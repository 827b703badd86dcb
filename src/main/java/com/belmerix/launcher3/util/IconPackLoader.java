package com.belmerix.launcher3.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import timber.log.Timber;

/**
 * Opens an installed icon pack through the package manager.
 */
public final class IconPackLoader {

    private IconPackLoader() {
    }

    /**
     * The pack with its label and resources, or null when the package cannot be read.
     */
    public static IconPack load(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return new IconPack(packageName, pm.getApplicationLabel(info), pm.getResourcesForApplication(info));
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e("load: icon pack %s not found", packageName);
            return null;
        }
    }
}
