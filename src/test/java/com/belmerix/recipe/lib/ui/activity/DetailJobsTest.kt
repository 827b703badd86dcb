/*
 * Checks the jobs of the drink and meal detail screens: liking, saving, sharing, adding
 * ingredients to the shopping list and opening related screens. Each runs against the local
 * server, Firebase and the app's local stores. drink() and meal() open a screen and wait until its
 * ingredient chips are drawn, which every test needs before tapping anything. read, signIn and
 * offMain turn Firestore listeners, Firebase sign-in and DAO calls into blocking calls, either by
 * idling the main looper or by running on a separate thread. end() stops the server and signs out
 * after each test, so no test inherits a signed-in user.
 */
package com.belmerix.recipe.lib.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.core.FirestoreRefs
import com.belmerix.launcher3.HubLauncherApp
import com.belmerix.recipe.lib.R
import com.belmerix.videoplayer.lib.ui.row
import com.belmerix.videoplayer.lib.ui.waitUntil
import com.google.android.material.chip.ChipGroup
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.home.recipes.food.drink.server.LocalApiServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The jobs of the drink and meal detail screens in the real app, over the local server. */
@RunWith(RobolectricTestRunner::class)
class DetailJobsTest {

    // Other test runs on this machine may hold the port for a moment.
    private val server = (1..100).firstNotNullOf { runCatching { LocalApiServer.start(8089) }.onFailure { Thread.sleep(200) }.getOrNull() }
    /**
     * A getter, so the application is read again on each use rather than once per instance.
     */
    private val app get() = RuntimeEnvironment.getApplication() as HubLauncherApp

    @After
    fun end() {
        server.stop()
        FirebaseAuth.getInstance().signOut()
    }

    /**
     * Runs block on a new thread and joins it, so DAO calls happen off the main thread while the
     * test still waits for them. If block throws or returns null, result stays null and the !!
     * below throws NullPointerException.
     */
    private fun <T> offMain(block: () -> T): T {
        var result: T? = null
        Thread { result = block() }.apply { start(); join() }
        return result!!
    }

    /**
     * The sign-in task completes only when the main looper runs its callbacks, hence the idle
     * before reading the user. If sign-in failed, currentUser is null and !! throws.
     */
    private fun signIn(token: String): String {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token, null))
        ShadowLooper.idleMainLooper()
        return FirebaseAuth.getInstance().currentUser!!.uid
    }

    private fun read(ref: DocumentReference): DocumentSnapshot {
        var snapshot: DocumentSnapshot? = null
        // The listener delivers on the main looper, so idling it hands over the current document.
        // The listener is then removed, and a read that got no snapshot throws at the !!.
        val registration = ref.addSnapshotListener { value, _ -> snapshot = value }
        ShadowLooper.idleMainLooper()
        registration.remove()
        return snapshot!!
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Presses the positive button of the latest dialog, which must be an AlertDialog or the cast
     * throws.
     */
    private fun confirm() =
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    private fun drink(): SpoonacularDrinkActivity {
        val intent = Intent(app, SpoonacularDrinkActivity::class.java).putExtra("recipe_id", "7014")
        val screen = Robolectric.buildActivity(SpoonacularDrinkActivity::class.java, intent).setup().get()
        // Drink 7014 shows two ingredient chips once loaded, so their count marks the screen as
        // ready.
        waitUntil { screen.requireViewById<ChipGroup>(R.id.ingredient_chips).childCount == 2 }
        return screen
    }

    /**
     * nextStartedActivity takes the intent off Robolectric's queue, so each call returns the next
     * started screen, never the same one twice.
     */
    private fun startedBy(screen: Activity) = shadowOf(screen).nextStartedActivity.component!!.className

    @Test
    fun drinkShowsTheSummaryAndChips() {
        val screen = drink()
        assertEquals("Honey Lemonade", screen.supportActionBar!!.title)
        assertEquals("Fresh lemonade sweetened with honey.", screen.requireViewById<TextView>(R.id.summary_text).text.toString())
        val chip = screen.requireViewById<ChipGroup>(R.id.ingredient_chips).getChildAt(1) as TextView
        // The second chip joins the ingredient and its amount with " - ". The chip's full text
        // serves as the failure message.
        assertTrue(chip.text.toString(), chip.text.endsWith(" - 4 tbsp"))
    }

    @Test
    fun likingADrinkAsksForSignInThenCountsTheLike() {
        val screen = drink()
        // While signed out, the like button sends the user to the login screen instead of counting
        // the like.
        screen.requireViewById<View>(R.id.like_button).performClick()
        assertEquals(LoginActivity::class.java.name, startedBy(screen))

        val uid = signIn("drink-liker")
        // The likes field may not exist yet. It then counts as 0, so the wait below expects 1.
        val before = read(FirestoreRefs.drinkRecipe("7014")).getLong("likes") ?: 0L
        screen.requireViewById<View>(R.id.like_button).performClick()
        waitUntil { read(FirestoreRefs.drinkRecipe("7014")).getLong("likes") == before + 1 }
        // The user's like is stored as a document named by the recipe id, holding a true field of
        // the same name.
        assertEquals(true, read(FirestoreRefs.userLikes(uid).document("7014")).getBoolean("7014"))
    }

    @Test
    fun savingADrinkStoresItsFavourite() {
        val screen = drink()
        screen.requireViewById<View>(R.id.save_button).performClick()
        // The added toast marks the save as done before the DAO is read. Drinks are stored with
        // the type "spoon_drink".
        waitUntil { toast() == screen.getString(R.string.favorite_added) }
        assertEquals("spoon_drink", offMain { app.favoriteRecipeDao.findById("7014").blockingFirst() }.type)
        waitUntil { shadowOf(screen.requireViewById<ImageView>(R.id.save_icon).drawable).createdFromResId == R.drawable.ic_saved }
    }

    @Test
    fun sharingALoadedDrinkOpensTheShareSheet() {
        val screen = drink()
        screen.requireViewById<View>(R.id.share_button).performClick()
        assertEquals(ShareRecipeActivity::class.java.name, startedBy(screen))
    }

    @Test
    fun drinkIngredientsGoToTheShoppingList() {
        val screen = drink()
        val dao = app.shoppingListDao
        screen.requireViewById<View>(R.id.add_all_button).performClick()
        confirm()
        waitUntil { toast() == screen.getString(R.string.shopping_list_added) }
        // Entries are read by list -1, recipe 7014 and the ingredient's index, and both indices 0
        // and 1 must hold one. The index follows chip order: tapping chip 0 below removes the
        // entry read with 0.
        assertEquals(2, offMain { runBlocking { dao.getListEntry(-1, "7014", 0) + dao.getListEntry(-1, "7014", 1) } }.size)

        // Tapping a chip whose ingredient is already on the list removes it again.
        screen.requireViewById<ChipGroup>(R.id.ingredient_chips).getChildAt(0).performClick()
        waitUntil { toast() == screen.getString(R.string.shopping_list_removed) }
        assertTrue(offMain { runBlocking { dao.getListEntry(-1, "7014", 0) } }.isEmpty())

        shadowOf(screen).clickMenuItem(R.id.action_shopping_list)
        // The drink screen starts the shopping list for a result, with request code 1999.
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ShoppingListActivity::class.java.name, started.intent.component!!.className)
        assertEquals(1999, started.requestCode)
    }

    @Test
    fun similarRecipeOpensInTheDrinkScreen() {
        val screen = drink()
        val list = screen.requireViewById<RecyclerView>(R.id.similar_recipes_list)
        // Similar recipes fill their own list, so it may still be empty after drink() returns.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        val row = list.row(0)
        row.performClick()
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(SpoonacularDrinkActivity::class.java.name, started.component!!.className)
        // The new drink screen receives the tapped row's title as recipe_name.
        assertEquals(row.requireViewById<TextView>(R.id.similar_recipe_title).text.toString(), started.getStringExtra("recipe_name"))
        assertTrue(started.getStringExtra("recipe_thumb")!!.endsWith("-556x370.jpg"))
    }

    private fun meal(): RecipeMealActivity {
        val intent = Intent(app, RecipeMealActivity::class.java).putExtra("meal_id", "9001").putExtra("meal_name", "Penne")
        val screen = Robolectric.buildActivity(RecipeMealActivity::class.java, intent).setup().get()
        // Meal 9001 shows five chips in R.id.F once loaded, which marks the screen as ready.
        waitUntil { screen.requireViewById<ChipGroup>(R.id.F).childCount == 5 }
        return screen
    }

    @Test
    fun likingAMealAsksForSignInThenCountsTheLike() {
        val screen = meal()
        // Same flow as for drinks, through the button R.id.R and the meal's own likes document.
        screen.requireViewById<View>(R.id.R).performClick()
        assertEquals(LoginActivity::class.java.name, startedBy(screen))

        val uid = signIn("meal-liker")
        val before = read(FirestoreRefs.mealRecipe("9001")).getLong("likes") ?: 0L
        screen.requireViewById<View>(R.id.R).performClick()
        waitUntil { read(FirestoreRefs.mealRecipe("9001")).getLong("likes") == before + 1 }
        assertEquals(true, read(FirestoreRefs.userLikes(uid).document("9001")).getBoolean("9001"))
    }

    @Test
    fun favouringAMealStoresIt() {
        val screen = meal()
        screen.requireViewById<View>(R.id.N0).performClick()
        // The toast R.string.w0 marks the save as done before the DAO is read. Meals are stored
        // with the type "meal".
        waitUntil { toast() == screen.getString(R.string.w0) }
        assertEquals("meal", offMain { app.favoriteRecipeDao.findById("9001").blockingFirst() }.type)
        waitUntil { shadowOf(screen.requireViewById<ImageView>(R.id.O0).drawable).createdFromResId == R.drawable.t }
    }

    @Test
    fun sharingAMealOpensTheChooserWithItsLink() {
        val screen = meal()
        screen.requireViewById<View>(R.id.S0).performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        // Sharing a meal goes through the system chooser, with the send intent nested as
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(screen.getString(R.string.l0), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the meal's link, ending in its id 9001.
        assertEquals("https://themealdb.com/meal/9001", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun mealIngredientsGoToTheShoppingListAndTheMenusOpenTheirScreens() {
        val screen = meal()
        val dao = app.shoppingListDao
        screen.requireViewById<View>(R.id.d).performClick()
        confirm()
        waitUntil { toast() == screen.getString(R.string.o0) }
        // Five entries, one for each index 0 to 4 of recipe 9001 in list -1.
        assertEquals(5, offMain { runBlocking { (0 until 5).flatMap { dao.getListEntry(-1, "9001", it) } } }.size)

        screen.requireViewById<ChipGroup>(R.id.F).getChildAt(0).performClick()
        waitUntil { toast() == screen.getString(R.string.v0) }
        assertTrue(offMain { runBlocking { dao.getListEntry(-1, "9001", 0) } }.isEmpty())

        shadowOf(screen).clickMenuItem(R.id.N)
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ShoppingListActivity::class.java.name, started.intent.component!!.className)
        // The meal screen asks for its shopping list result with 1337, not the drink screen's
        // 1999.
        assertEquals(1337, started.requestCode)

        shadowOf(screen).clickMenuItem(R.id.O)
        // The menu item R.id.O starts an intent whose data is the meal's video link.
        assertEquals("https://www.youtube.com/watch?v=lcl-arrab-01", shadowOf(screen).nextStartedActivity.dataString)
    }
}
