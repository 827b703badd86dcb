package com.belmerix.launcher3.util

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DefaultLauncherHelperTest {

    @Test
    fun promptsOnlyWhileAnotherAppIsTheHomeApp() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val helper = DefaultLauncherHelper(activity)
        // The app's own home screen starts disabled, so another app is the home app.
        activity.packageManager.setComponentEnabledSetting(
            ComponentName(activity, "com.belmerix.launcher3.HubLauncher"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0)

        helper.promptSetAsDefault("home_btn", false)
        assertEquals(Settings.ACTION_HOME_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        val home = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = activity.packageName; name = "Home" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home)
        helper.promptSetAsDefault("home_btn", false)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
