package com.belmerix.launcher3.util;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;

import timber.log.Timber;

/**
 * Whether this app is the default home app, and the prompts that ask the user to make it so. The
 * dependency-injection component builds one per activity.
 */
public class DefaultLauncherHelper {

    /**
     * Reads the home app the system starts for the HOME intent.
     */
    public static class DefaultLauncherChecker {

        public boolean isDefaultLauncher(Context context) {
            return context.getPackageName().equals(getDefaultLauncherPackage(context));
        }

        /**
         * The package of the default home app. While the user has not chosen one this is the
         * package of the system's chooser.
         */
        public String getDefaultLauncherPackage(Context context) {
            Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
            ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
            return info != null && info.activityInfo != null ? info.activityInfo.packageName : null;
        }
    }

    public static final DefaultLauncherChecker checker = new DefaultLauncherChecker();

    private static final int REQUEST_DEFAULT_LAUNCHER = 42;

    private final Activity activity;

    public DefaultLauncherHelper(Activity activity) {
        this.activity = activity;
    }

    public static boolean isDefaultLauncher(Context context) {
        return checker.isDefaultLauncher(context);
    }

    /**
     * Asks the system to make this app the home app: the home-role request from API 29, the home
     * settings before that or when the role can't be requested.
     */
    public static void requestDefaultLauncher(Activity activity, String source) {
        Timber.d("requestDefaultLauncher: source = [%s]", source);
        Intent request = createRequestIntent(activity);
        try {
            activity.startActivityForResult(request, REQUEST_DEFAULT_LAUNCHER);
        } catch (ActivityNotFoundException e) {
            Timber.e("requestDefaultLauncher: no screen to change the home app, %s", e.getMessage());
        }
    }

    /**
     * Leaves the set-as-default request as a task of its own, for when the calling screen is about
     * to close its task.
     */
    public static void addSetDefaultTask(Context context) {
        try {
            context.startActivity(new Intent(Settings.ACTION_HOME_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Timber.e("addSetDefaultTask: no screen to change the home app, %s", e.getMessage());
        }
    }

    public void promptFrom(String source) {
        requestDefaultLauncher(activity, source);
    }

    /**
     * Prompts while this app is not the default; force prompts in any case.
     */
    public void promptSetAsDefault(String source, boolean force) {
        if (force || !isDefaultLauncher(activity)) {
            promptFrom(source);
        }
    }

    private static Intent createRequestIntent(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = context.getSystemService(RoleManager.class);
            if (roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_HOME)) {
                return roleManager.createRequestRoleIntent(RoleManager.ROLE_HOME);
            }
        }
        return new Intent(Settings.ACTION_HOME_SETTINGS);
    }
}
