package com.belmerix.recipe.lib.ui.activity

import android.app.Activity
import android.view.View
import com.belmerix.recipe.lib.R
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Test
    fun googleFailureAndFacebookCancelCloseTheProgressDialog() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.google_sign_in_button)!!.performClick()
        // The Google client's sign-out completes off the main thread before the chooser starts.
        var started = shadowOf(activity).nextStartedActivityForResult
        val end = System.currentTimeMillis() + 10_000
        while (started == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
            started = shadowOf(activity).nextStartedActivityForResult
        }
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        activity.findViewById<View>(R.id.facebook_sign_in_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
