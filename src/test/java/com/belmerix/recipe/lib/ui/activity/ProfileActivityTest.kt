/*
 * Signs a user in, opens the profile screen and checks its recipe count. It then signs out through
 * the confirmation dialog, which must return to the main screen and close the profile. Each
 * asynchronous step is settled by idling the main looper, and no local server is started here.
 */
package com.belmerix.recipe.lib.ui.activity

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.ui.MainActivity
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    @Test
    fun signedInUserSeesTheRecipeCountAndSignsOut() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        ShadowLooper.idleMainLooper()

        val activity = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        // With nothing saved, R.id.U shows "0 recipes".
        assertEquals("0 recipes", activity.findViewById<TextView>(R.id.U)!!.text.toString())

        // R.id.X0 opens a confirmation dialog, and signing out happens on its positive button.
        activity.findViewById<View>(R.id.X0)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
