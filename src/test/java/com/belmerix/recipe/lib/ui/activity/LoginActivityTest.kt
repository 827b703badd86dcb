/*
 * Drives the login screen. A cancelled Google answer and the Facebook button must both leave the
 * progress dialog closed, and a Google account handed back by hand must sign the user in. The
 * sign-in test first seeds a favourite and a shopping list entry locally. It then checks that both
 * reach the user's Firestore data, that a connect response with a hash is stored, and that the
 * user document gets a last_seen field. googleChooser waits for the chooser intent, and query
 * idles the main looper so a Firestore get completes.
 */
package com.belmerix.recipe.lib.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import app.core.FirestoreRefs
import app.core.Preferences
import com.belmerix.launcher3.HubLauncherApp
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.data.FavoriteRecipe
import com.belmerix.recipe.lib.data.ShoppingList
import com.belmerix.recipe.lib.data.ShoppingListEntry
import com.belmerix.videoplayer.lib.ui.waitUntil
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.home.recipes.food.drink.server.LocalApiServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    // Other test runs on this machine may hold the port for a moment.
    private val server = (1..100).firstNotNullOf { runCatching { LocalApiServer.start(8089) }.onFailure { Thread.sleep(200) }.getOrNull() }

    @After
    fun end() {
        server.stop()
        FirebaseAuth.getInstance().signOut()
    }

    /** The Google chooser, once the Google client's sign-out has completed off the main thread. */
    private fun googleChooser(activity: Activity): ShadowActivity.IntentForResult {
        activity.findViewById<View>(R.id.google_sign_in_button)!!.performClick()
        var started: ShadowActivity.IntentForResult? = null
        // nextStartedActivityForResult removes the intent from the queue, so it is kept in started
        // once found. The wait ends only when a chooser has been started.
        waitUntil { started != null || shadowOf(activity).nextStartedActivityForResult?.also { started = it } != null }
        return started!!
    }

    private fun query(query: Query): QuerySnapshot? {
        val task = query.get()
        ShadowLooper.idleMainLooper()
        // A task that has not completed, or has failed, makes result throw.
        return task.result
    }

    @Test
    fun googleFailureAndFacebookCancelCloseTheProgressDialog() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()

        // Answering the chooser with RESULT_CANCELED and no data must close the progress dialog.
        shadowOf(activity).receiveResult(googleChooser(activity).intent, Activity.RESULT_CANCELED, null)
        ShadowLooper.idleMainLooper()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // The Facebook button must also leave the latest dialog hidden once the looper has run.
        activity.findViewById<View>(R.id.facebook_sign_in_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    /** Google's own sign-in screen cannot run here: its answer (an account with an ID token) is handed back as it would. */
    @Test
    fun googleSignInWritesTheUserUploadsLocalDataConnectsAndFinishes() {
        val app = RuntimeEnvironment.getApplication() as HubLauncherApp
        // Favourite 7001 and an Eggs entry in the default list are written on a separate thread
        // and joined, so they exist before the login screen opens.
        Thread {
            app.favoriteRecipeDao.insert(FavoriteRecipe("7001", "Pasta", "p.jpg", "spoon_recipe"))
            runBlocking {
                app.shoppingListDao.insertList(ShoppingList.DEFAULT_LIST)
                app.shoppingListDao.insertListEntry(ShoppingListEntry.Builder(-1L).withRecipeId("-1").withEntryName("Eggs").withEntryValue("12").build())
            }
        }.apply { start(); join() }
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The account is built by reflection from the one declared constructor with twelve
        // parameters; single throws if there is none or more than one.
        val account = GoogleSignInAccount::class.java.declaredConstructors.single { it.parameterCount == 12 }
            .apply { isAccessible = true }
            .newInstance(3, "g1", "id-token", "cook@example.com", "Jo Ann", null, null, 0L, "g1", emptyList<Scope>(), null, null)

        // The account travels under the "googleSignInAccount" extra of the result intent.
        shadowOf(activity).receiveResult(googleChooser(activity).intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account as GoogleSignInAccount))
        // Finishing marks the end of the whole sign-in flow.
        waitUntil { activity.isFinishing }

        val uid = FirebaseAuth.getInstance().currentUser!!.uid
        assertNotNull(query(FirestoreRefs.userFavorites(uid))!!.single { it.id == "7001" })
        // The local entry is uploaded as the only item of the list named Default.
        assertEquals("Eggs", query(FirestoreRefs.shoppingListItems(uid, "Default"))!!.single().toObject(ShoppingListEntry::class.java).entryName)
        assertNotNull(Preferences.getConnectUserResponse(activity)!!.hash)
        var user: DocumentSnapshot? = null
        FirestoreRefs.userDocument(uid).addSnapshotListener { value, _ -> user = value }
        // last_seen may arrive after the screen finishes, so the test keeps listening until it
        // appears.
        waitUntil { user?.contains("last_seen") == true }
    }
}
