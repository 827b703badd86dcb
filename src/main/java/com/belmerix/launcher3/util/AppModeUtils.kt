package com.belmerix.launcher3.util

import android.content.Context
import com.belmerix.launcher3.settings.Settings

/**
 * The app's mode: a home-screen launcher, or a stand-alone app that is opened like any other.
 */
object AppModeUtils {

    const val KEY_APP_MODE_STAND_ALONE = "app_mode_stand_alone"

    @JvmStatic
    fun setAppModeSetup(context: Context, standAlone: Boolean) {
        Settings.getInstance(context).putBoolean(KEY_APP_MODE_STAND_ALONE, standAlone)
    }
}
