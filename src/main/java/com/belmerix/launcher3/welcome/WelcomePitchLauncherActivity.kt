/*
 * Each button records the pitch, starts the chosen next screen and finishes, so Back does not
 * return to this choice.
 */
package com.belmerix.launcher3.welcome

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.android.launcher3.R
import com.belmerix.launcher3.HubLauncher
import com.belmerix.launcher3.custom.CustomContentProxyActivity
import com.belmerix.launcher3.util.AppModeUtils

/**
 * Offers the two ways to use the app, once: as the home screen (the welcome pages follow) or as
 * a stand-alone app (the recipe feed opens).
 */
class WelcomePitchLauncherActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome_pitch_launcher)
        // requireViewById throws if the layout lacks the button, instead of failing later on null.
        ActivityCompat.requireViewById<View>(this, R.id.button_launcher).setOnClickListener {
            pitched()
            ExtendedWelcomeActivity.start(this)
            finish()
        }
        ActivityCompat.requireViewById<View>(this, R.id.button_app).setOnClickListener {
            pitched()
            // App mode is stored through AppModeUtils before the feed opens.
            AppModeUtils.setAppModeSetup(this, true)
            CustomContentProxyActivity.start(this)
            finish()
        }
    }

    /**
     * Both buttons call this before navigating, so HAS_PITCHED_LAUNCHER_APP is recorded through
     * HubLauncher whichever mode is chosen.
     */
    private fun pitched() = HubLauncher.setHasLoggedConversionEvent(this, HubLauncher.HAS_PITCHED_LAUNCHER_APP)

    companion object {
        @JvmStatic
        fun start(context: Context) {
            // Starts with no extra flags, in the caller's task.
            context.startActivity(Intent(context, WelcomePitchLauncherActivity::class.java))
        }
    }
}
