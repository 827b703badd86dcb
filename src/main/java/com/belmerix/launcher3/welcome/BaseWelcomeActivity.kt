/*
 * Base activity for the welcome screen that decides where the user goes next once they tap start,
 * after playing an entry animation that each subclass provides. Users already prompted to set the
 * default launcher are sent straight to ExtendedWelcomeActivity. Otherwise onCreate logs the
 * funnel events and builds lifecycleHelper, which onStart and onStop then start and stop. A home
 * press outside default-launcher status starts DefaultLauncherService through sessionTracker, and
 * every later resume or stop ends that session. Fragment callbacks are registered only between
 * onStart and onStop.
 */
package com.belmerix.launcher3.welcome

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.android.launcher3.R
import com.android.launcher3.Utilities
import com.android.launcher3.util.PackageUtils
import com.belmerix.launcher3.HubLauncher
import com.belmerix.launcher3.config.LauncherServerValues
import com.belmerix.launcher3.custom.CustomContentProxyActivity
import com.belmerix.launcher3.dialogs.WebViewDialogActivity
import com.belmerix.launcher3.util.AppModeUtils
import com.belmerix.launcher3.util.DefaultLauncherHelper
import com.belmerix.launcher3.util.DefaultLauncherService
import com.belmerix.launcher3.util.HubActivity
import app.core.ActivityLifecycleHelper
import app.core.AnalyticsLogger
import app.core.OnHomePressedListener
import app.core.PrivacyPolicyMovementMethod
import common.SessionTracker
import common.SystemUiHelper
import app.core.ToolbarNotificationHelper
import app.core.getSettings
import timber.log.Timber
import java.security.MessageDigest

abstract class BaseWelcomeActivity : HubActivity(), OnHomePressedListener,
    PrivacyPolicyMovementMethod.Listener {
    private var lifecycleHelper: ActivityLifecycleHelper? = null
    /**
     * Runs only while the user is away after a home press, because onResume and onStop both stop
     * it whenever it is running.
     */
    private val sessionTracker = SessionTracker("welcome")
    /**
     * Reapplies the system UI settings whenever any dialog fragment stops, so dialogs closed while
     * the activity is visible leave the bars as this screen set them.
     */
    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
            super.onFragmentStopped(fm, f)
            if (f is DialogFragment) SystemUiHelper.applySystemUi(this@BaseWelcomeActivity)
        }
    }

    /**
     * When this launcher is not yet the default, the service is started through sessionTracker so
     * the session can be ended on the next resume; when it is already the default, the screen just
     * closes.
     */
    public override fun onHomePressed() {
        Timber.d("onHomePressed: ")
        AnalyticsLogger.logEvent(this, "home_button_pressed", mapOf("screen" to "0"))
        if (!DefaultLauncherHelper.isDefaultLauncher(this)) {
            sessionTracker.startService(this, Intent(this, DefaultLauncherService::class.java))
        } else {
            finish()
        }
    }

    /**
     * Back is blocked by default; subclasses override this to let onBackPressed reach the normal
     * back handling.
     */
    protected open fun isBackAllowed(): Boolean {
        return false
    }

    /**
     * Opens the link through a chooser, and falls back to the in-app web view dialog if starting
     * it throws, for example when no app handles ACTION_VIEW; leave_app is logged only after
     * startActivity returns normally.
     */
    override fun onLinkClicked(url: String) {
        Timber.d("onLinkClicked: url = [%s]", url)
        val linkUri = Uri.parse(url)
        try {
            // Construct an Intent as normal
            val intent = Intent(Intent.ACTION_VIEW, linkUri)

            // Wrap our original Intent in a "chooser"
            val chooserIntent = Intent.createChooser(
                intent, getString(
                    R.string.open_with
                )
            )

            // Try to invoke the intent.
            startActivity(chooserIntent)

            AnalyticsLogger.logEvent(this, "leave_app", mapOf(Pair("reason", "view_tos")))
        } catch (t: Throwable) {
            WebViewDialogActivity.start(this, url, null, true, false)
        }
    }

    public override fun onBackPressed() {
        if (isBackAllowed()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        SystemUiHelper.applySystemUi(this)
        super.onCreate(savedInstanceState)
        // Users already prompted to set the default skip this screen. The early return leaves
        // lifecycleHelper null, so the lifecycleHelper calls in onStart and onStop do nothing.
        if (HubLauncher.hasLoggedConversionEvent(this, "launcher.has_prompted_set_as_default")) {
            ExtendedWelcomeActivity.start(this)
            finish()
            return  // no need to continue
        }
        // These funnel events are logged only when the screen is really shown, because the skip
        // branch above returns before reaching them.
        AnalyticsLogger.logEventWithValue(this, getSettings(this).conversionValue(), "begin_checkout")
        AnalyticsLogger.logSimpleEvent(this, "welcome_start")
        AnalyticsLogger.logSimpleEvent(this, "welcome_pg1")
        lifecycleHelper = ActivityLifecycleHelper(this, this)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // check signatures
        try {
            // Hashes the first signing certificate of this package and compares it with a fixed
            // expected value; any exception, such as an empty signature array failing at index 0,
            // skips the check without showing the dialog.
            val sha1 = MessageDigest.getInstance("SHA")

            // regular sha1 hash
            sha1.update(PackageUtils.getPackageSignatures(this, packageName)[0].toByteArray())
            val signature = Base64.encodeToString(sha1.digest(), Base64.DEFAULT)

            var verify = "0zekHp0GrKsDvRPV44l28jCp1pU="
            // The trim is needed because Base64.DEFAULT ends the encoded text with a newline,
            // which would make an exact comparison fail.
            if (verify != signature.trim { it <= ' ' }) {
                HubActivity.UnofficialSoftwareDialog.show(supportFragmentManager)
                AnalyticsLogger.logEvent(
                    this, "unofficial_software", mapOf(
                        Pair("reason", "signature_mismatch"),
                        Pair("package_name", packageName)
                    )
                )
            }
        } catch (ex: Exception) {
            // ignored
        }
    }

    /**
     * onCreate already applies the system UI, so the first resume skips it and only later resumes,
     * such as returning from the link chooser, apply it again.
     */
    private var firstResume = true
    override fun onResume() {
        super.onResume()
        Timber.d("onResume: ")
        if (!firstResume) SystemUiHelper.applySystemUi(this)
        firstResume = false
        if (sessionTracker.isRunning()) sessionTracker.stop(this)
    }

    public override fun onStart() {
        // Registered here and removed in onStop so that both calls stay paired across every start
        // and stop.
        supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, false)
        super.onStart()
        Timber.d("onStart: ")
        lifecycleHelper?.start()
    }

    @Suppress("UNUSED_PARAMETER")
    fun onStartClicked(item: View?) {
        Timber.d("onStartClicked: ")
        AnalyticsLogger.logSimpleEvent(this, "terms_accepted")
        if (Utilities.IS_CN_MANUFACTURER) {
            try {
                // log event before changing app mode
                AnalyticsLogger.setUserProperty(
                    this, "app_mode_initial",
                    "stand_alone"
                )

                // animate then do transition
                val animator = createStartAnimator()
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        AppModeUtils.setAppModeSetup(this@BaseWelcomeActivity, true)

                        // remove all ongoing notifications
                        ToolbarNotificationHelper.clearNotifications(this@BaseWelcomeActivity)

                        // start custom content
                        CustomContentProxyActivity.start(this@BaseWelcomeActivity)

                        // add set as default setup task
                        DefaultLauncherHelper.addSetDefaultTask(this@BaseWelcomeActivity)

                        // Removes the whole task rather than just this activity, because control
                        // moves to the custom content started above.
                        finishAndRemoveTask()
                    }

                    // On Android, onAnimationEnd still follows a cancel, so the transition also
                    // runs when the animation is cancelled.
                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {}
                })
                animator.start()
                return
            } catch (ex: Exception) {
                Timber.d(
                    "onStartClicked: error enabling stand alone, %s",
                    ex.message
                )
                try {
                    AppModeUtils.setAppModeSetup(this, false)
                } catch (ignored: Exception) {
                }
            }
        }
        // The pitch screen is shown at most until its conversion event is logged; after that, or
        // when the server disallows stand-alone mode, the user goes to ExtendedWelcomeActivity.
        if (LauncherServerValues.isStandAloneAllowed(this) && !HubLauncher.hasLoggedConversionEvent(
                this,
                "launcher.has_pitched_launcher_app"
            )
        ) {
            Timber.d("finishFast: pitch launcher app")
            val animator = createStartAnimator()
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    WelcomePitchLauncherActivity.start(this@BaseWelcomeActivity)
                    finish()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()
        } else {
            AnalyticsLogger.setUserProperty(this, "app_mode_initial", "launcher")

            // animate then do transition
            val animator = createStartAnimator()
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}
                override fun onAnimationEnd(animation: Animator) {
                    ExtendedWelcomeActivity.start(this@BaseWelcomeActivity)
                    finish()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {}
            })
            animator.start()
        }
    }

    /**
     * Called once for each start click on whichever route is taken, and a listener is added to the
     * returned set each time, so it should return a new set per call.
     */
    abstract fun createStartAnimator(): AnimatorSet
    public override fun onStop() {
        // Unregistered before super.onStop, matching the registration that comes before
        // super.onStart.
        supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentCallbacks)
        super.onStop()
        Timber.d("onStop: ")
        if (sessionTracker.isRunning()) sessionTracker.stop(this)
        lifecycleHelper?.stop()
    }
}
