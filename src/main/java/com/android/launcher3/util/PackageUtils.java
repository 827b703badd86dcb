/*
 * Static helpers over PackageManager that look up an app's icon, label, launch intent, signatures
 * and enabled state, pick a home launcher, gather theme apps and open an app's system details
 * screen. Most lookups catch failures and return null or false, logging through Timber for some,
 * so callers must check results. getPackageSignatures instead lets NameNotFoundException reach the
 * caller. getDefaultLauncherPackageName uses isAppInstalled for its preferred packages before
 * falling back to a HOME intent query.
 */
package com.android.launcher3.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.Nullable;

import java.util.List;

import timber.log.Timber;

public abstract class PackageUtils {
    @Nullable
    public static Drawable getApplicationIcon(PackageManager packageManager, String packageName) {
        // Stays null when the package is unknown; the error is logged, not rethrown.
        Drawable appIcon = null;
        try {
            appIcon = packageManager.getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(String.format("Error finding icon for package \"%s\", %s", packageName, e.getMessage()));
        }
        return appIcon;
    }

    @Nullable
    public static CharSequence getApplicationLabel(PackageManager packageManager, String packageName) {
        CharSequence appLabel = null;
        try {
            // Flags 0 asks for no extra data, since the ApplicationInfo is only needed to resolve
            // the label.
            ApplicationInfo application = packageManager.getApplicationInfo(packageName, 0);
            appLabel = packageManager.getApplicationLabel(application);
        } catch (PackageManager.NameNotFoundException e) {
            Timber.e(String.format("Error finding label for package \"%s\", %s", packageName, e.getMessage()));
        }
        return appLabel;
    }

    public static String getDefaultLauncherPackageName(PackageManager pm) {
        // Stock HOME apps
        String manufacturer = Build.MANUFACTURER.toLowerCase();
        // Preference order is a manufacturer's own launcher if installed, then one fixed
        // third-party launcher, then the first HOME activity that passes the filter below; a
        // matched case with nothing installed breaks out to those fallbacks.
        switch (manufacturer) {
            case "samsung":
                if (isAppInstalled(pm, "com.sec.android.app.launcher"))
                    return "com.sec.android.app.launcher";
                break;
            case "htc":
                if (isAppInstalled(pm, "com.htc.launcher"))
                    return "com.htc.launcher";
                break;
            case "lge":
                if (isAppInstalled(pm, "com.lge.launcher3"))
                    return "com.lge.launcher3";
                // For this manufacturer the launcher3 package is tried before launcher2.
                if (isAppInstalled(pm, "com.lge.launcher2"))
                    return "com.lge.launcher2";
                break;
            case "motorola":
                if (isAppInstalled(pm, "com.motorola.launcher3"))
                    return "com.motorola.launcher3";
                break;

        }
        // Nova Launcher
        if (isAppInstalled(pm, "com.teslacoilsw.launcher"))
            return "com.teslacoilsw.launcher"; // Nova
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);

        // MATCH_DEFAULT_ONLY limits results to activities that accept the default category.
        List<ResolveInfo> list = pm.queryIntentActivities(homeIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (list != null && list.size() > 0) {
            for (ResolveInfo resolveInfo : list) {
                // Skip unwanted results
                String pkgName = resolveInfo.activityInfo.packageName;
                // Results whose package is exactly one of two fixed names, or contains easy or
                // kid, are skipped; the first remaining result is returned, and null if all are
                // skipped or the query is empty.
                if (pkgName.equals("com.home.recipes.food.drink")
                        || pkgName.equals("android")
                        || pkgName.contains("easy")
                        || pkgName.contains("kid")) {
                    continue;
                }
                // Return default result
                return pkgName;
            }
        }
        return null;
    }

    public static String getDefaultPackageForIntent(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> packages = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (packages != null && packages.size() > 0) {
            // Takes the first match from the query, which is not necessarily the user's chosen
            // default; null if nothing resolves.
            return packages.get(0).activityInfo.packageName;
        }
        return null;
    }

    @Nullable
    public static Intent getLaunchIntentForPackage(PackageManager packageManager, String packageName) {
        Intent launchIntent = null;
        try {
            launchIntent = packageManager.getLaunchIntentForPackage(packageName);
        } catch (Exception e) {
            Timber.e(String.format("Error finding launch intent for package \"%s\", %s", packageName, e.getMessage()));
        }
        return launchIntent;
    }

    public static Signature[] getPackageSignatures(Context context, String packageName)
            throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        // API 28 (P) and above requests signing certificates, older releases the signatures flag;
        // the branch below uses the same test so it reads the field that was filled.
        PackageInfo packageInfo = packageManager.getPackageInfo(
                packageName,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                        ? PackageManager.GET_SIGNING_CERTIFICATES : PackageManager.GET_SIGNATURES);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // With multiple signers the current APK signers are returned; with one signer the
            // whole certificate history is returned, so a rotated key gives several entries.
            if (packageInfo.signingInfo.hasMultipleSigners()) {
                return packageInfo.signingInfo.getApkContentsSigners();
            } else {
                return packageInfo.signingInfo.getSigningCertificateHistory();
            }
        } else {
            // Below P, signatures is the array filled by GET_SIGNATURES.
            return packageInfo.signatures;
        }
    }

    public static List<ResolveInfo> getThemeApplications(PackageManager packageManager) {
        // Two theme conventions are probed: one by action alone, the other as a MAIN intent with a
        // theme category.
        Intent themeProbe = new Intent("org.adw.launcher.THEMES");
        List<ResolveInfo> themes = packageManager.queryIntentActivities(themeProbe, 0);
        Intent themeProbe2 = new Intent(Intent.ACTION_MAIN);
        themeProbe2.addCategory("com.anddoes.launcher.THEME");
        List<ResolveInfo> res = packageManager.queryIntentActivities(themeProbe2, 0);
        // Appends each result of the second query only if no entry in themes, including ones
        // appended earlier, has its package name; e.g. packages A, B from the first query and B, C
        // from the second give A, B, C.
        for (ResolveInfo theme : res) {
            String pkgTheme = theme.activityInfo.packageName;
            boolean alreadyIncluded = false;
            for (ResolveInfo toCheck : themes) {
                if (toCheck.activityInfo.packageName.equals(pkgTheme)) {
                    alreadyIncluded = true;
                }
            }
            if (!alreadyIncluded) {
                themes.add(theme);
            }
        }
        return themes;
    }

    public static boolean isAppEnabled(PackageManager packageManager, String packageName, int flags) {
        boolean appStatus = false;
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, flags);
            // Returns false for unknown packages or missing info; flags are passed straight to
            // getApplicationInfo.
            if (applicationInfo != null) {
                appStatus = applicationInfo.enabled;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return appStatus;
    }

    public static boolean isAppInstalled(PackageManager packageManager, String packageName) {
        boolean installed;
        try {
            // Any exception, not only NameNotFoundException, counts as not installed.
            installed = packageManager.getPackageInfo(packageName, 0) != null;
        } catch (Exception e) {
            installed = false;
        }
        return installed;
    }

    public static void launchPackageDetailsActivity(Context context, String packageName)
            throws ActivityNotFoundException {
        Intent appDetailsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a package-scheme URI such as package:com.example.app, the form the details
        // settings screen reads.
        Uri uri = Uri.fromParts("package", packageName, null);
        appDetailsIntent.setData(uri);
        // Throws ActivityNotFoundException when no activity handles the details intent.
        context.startActivity(appDetailsIntent);
    }
}
