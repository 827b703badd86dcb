/*
 * Tests the meal plan tab of MainActivity for a signed-in user over the local server. signIn
 * connects the planner account the way the sign-in flow stores it, and can also plan one recipe
 * for today; planTab then opens the tab through the bottom bar. days() waits for all 28 days. The
 * tests rely on today being day 6, with its header at list position 6 and its first meal at
 * position 7, since the six earlier days are empty. popup() reads the last popup menu shown. Each
 * test drives taps, dialogs and result intents by hand, and tearDown stops the server and signs
 * out.
 */
package com.belmerix.recipe.lib.ui.planner

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.Preferences
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.ui.MainActivity
import com.belmerix.recipe.lib.ui.activity.LoginActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity
import com.belmerix.recipe.lib.ui.vm.await
import com.belmerix.spoonacular.dto.ConnectUserRequest
import com.belmerix.spoonacular.dto.MealPlanAddRequest
import com.belmerix.spoonacular.model.MealPlanItemType
import com.belmerix.spoonacular.model.MealPlanItemValue
import com.belmerix.videoplayer.lib.ui.row
import com.belmerix.videoplayer.lib.ui.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.home.recipes.food.drink.server.LocalApiServer
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** The meal plan tab of MainActivity for a signed-in user, over the local server. */
@RunWith(RobolectricTestRunner::class)
class MealPlanScreenTest {

    // Other test runs on this machine may hold the port for a moment.
    private val server = (1..100).firstNotNullOf { runCatching { LocalApiServer.start(8089) }.onFailure { Thread.sleep(200) }.getOrNull() }
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Today's local midnight, matching the epochSeconds of plan days once divided from millis.
     */
    private val today = DateTime().withTimeAtStartOfDay()

    @After
    fun tearDown() {
        server.stop()
        FirebaseAuth.getInstance().signOut()
    }

    /** Signs in and links the planner account as LoginActivity does; today's plan holds the given recipe. */
    private fun signIn(recipe: MealPlanItemValue? = null) {
        // Same Google credential as the ingredients test, so the server connects the same planner
        // account.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("planner", null))
        val vm = MealPlanViewModel(app)
        val user = vm.connectUser(ConnectUserRequest(FirebaseAuth.getInstance().currentUser!!.uid)).await().body()!!
        Preferences.saveConnectUserResponse(app, user)
        // With no recipe, today's plan is left empty.
        if (recipe != null) vm.addToMealPlan(user.username, user.hash, MealPlanAddRequest(today.millis / 1000, 2, 0, MealPlanItemType.RECIPE, recipe)).await()
    }

    /** MainActivity with the plan item chosen in its bottom bar. */
    private fun planTab(): Pair<MainActivity, MealPlanFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the item by id navigates as a tap would; idling commits the fragment change.
        main.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.navigation_plan
        ShadowLooper.idleMainLooper()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // The cast fails if the nav host's first child is not the plan fragment.
        return main to host.childFragmentManager.fragments.first() as MealPlanFragment
    }

    private fun MealPlanFragment.list() = requireView().requireViewById<RecyclerView>(R.id.C0)

    /** The plan's days once the four weeks are in. */
    private fun MealPlanFragment.days(): MealPlanAdapter {
        val days = list().adapter as MealPlanAdapter
        // 28 is four weeks of seven days; the adapter fills as the week requests return.
        waitUntil { days.dayCount() == 28 }
        return days
    }

    /** The items of the popup menu last shown, and its list to click them in. */
    private fun popup(): Pair<List<MenuItem>, ListView> {
        // Robolectric keeps the last popup window; a popup menu's content is a ListView whose
        // adapter items are MenuItems.
        val list = shadowOf(app).latestPopupWindow.contentView as ListView
        return (0 until list.adapter.count).map { list.adapter.getItem(it) as MenuItem } to list
    }

    @Test
    fun planTabShowsTheUsersWeeksAndTheFabJumpsBackToToday() {
        signIn(MealPlanItemValue(7004, 2, "Chicken Burrito Bowl"))
        val (_, plan) = planTab()
        val days = plan.days()
        // Day 6 is today, so the loaded weeks begin six days earlier.
        assertEquals(today.millis / 1000, days.dayAt(6).epochSeconds)
        val list = plan.list()
        val lm = list.layoutManager as LinearLayoutManager
        // Advances the looper clock three seconds so delayed work, such as the scroll to today,
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(days.getAdapterPositionForSectionHeader(6), lm.findFirstVisibleItemPosition())
        // The position right after today's header holds the meal planned in signIn.
        assertEquals("Chicken Burrito Bowl", lm.findViewByPosition(7)!!.requireViewById<TextView>(R.id.meal_plan_item_title).text)

        val fab = plan.requireView().requireViewById<FloatingActionButton>(R.id.w)
        // Scrolling 1000 pixels away from today makes the FAB appear.
        list.scrollBy(0, 1000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.VISIBLE, fab.visibility)

        // The FAB scrolls back to today's header and then hides.
        fab.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(days.getAdapterPositionForSectionHeader(6), lm.findFirstVisibleItemPosition())
        assertEquals(false, fab.isShown)
    }

    @Test
    fun withoutAPlannerAccountThePlanTabSignsOutAndOpensSignIn() {
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("planner", null))
        // A signed-in Firebase user with no saved planner connection is the case under test.
        Preferences.saveConnectUserResponse(app, null)
        val (main, _) = planTab()
        // The tab starts LoginActivity and signs Firebase out.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun dayMenuGeneratesTheDayThenOpensItsIngredients() {
        signIn()
        val (main, plan) = planTab()
        val days = plan.days()
        plan.list().row(6).requireViewById<View>(R.id.meal_plan_day_overflow).performClick()
        val (items, menu) = popup()
        // With an empty day, generating is offered and the ingredients item is disabled.
        assertEquals(listOf("Generate meal plan" to true, "Ingredients" to false), items.map { it.title.toString() to it.isEnabled })

        // Position 0 is "Generate meal plan".
        menu.performItemClick(null, 0, 0)
        ShadowLooper.idleMainLooper()
        // The generate dialog is a DialogFragment tagged "generate_options" in the activity's
        // fragment manager; its positive button confirms.
        val generate = main.supportFragmentManager.findFragmentByTag("generate_options") as DialogFragment
        (generate.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Generation fills today with three meals, in slots 1 to 3.
        waitUntil { days.dayAt(6).items.size == 3 }
        assertEquals(listOf(1, 2, 3), days.dayAt(6).items.map { it.slot })

        plan.list().row(6).requireViewById<View>(R.id.meal_plan_day_overflow).performClick()
        // Position 1, "Ingredients", is usable now that the day has meals.
        popup().second.performItemClick(null, 1, 1)
        val ingredients = shadowOf(main).nextStartedActivity
        assertEquals(MealPlanIngredientsActivity::class.java.name, ingredients.component!!.className)
        // The dates sent are today's midnight and the next, the one-day range the ingredients
        // screen reads.
        assertEquals(today.toDate(), ingredients.getSerializableExtra("start_date"))
        assertEquals(today.plusDays(1).toDate(), ingredients.getSerializableExtra("end_date"))
    }

    @Test
    fun theAddAndGenerateDialogsCloseOnARotationRatherThanDropTheChoice() {
        signIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("nav_tab", "plan")).setup()
        // Runs twice: the add button's dialog, then the overflow menu's generate dialog; each must
        // be gone after the activity is recreated.
        for ((button, tag) in listOf(R.id.meal_plan_day_add to "new_meal_plan_item", R.id.meal_plan_day_overflow to "generate_options")) {
            ShadowLooper.idleMainLooper()
            // Read again on every pass, since recreate replaces the activity and its fragments.
            val plan = controller.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first() as MealPlanFragment
            plan.days()
            plan.list().row(6).requireViewById<View>(button).performClick()
            // The overflow only opens a menu; its first item opens the generate dialog.
            if (tag == "generate_options") popup().second.performItemClick(null, 0, 0)
            ShadowLooper.idleMainLooper()
            controller.recreate()
            ShadowLooper.idleMainLooper()
            // The tag doubles as the failure message.
            assertNull(tag, controller.get().supportFragmentManager.findFragmentByTag(tag))
        }
    }

    @Test
    fun aMealOpensOnTapAndIsDeletedOnLongPressWithUndo() {
        signIn(MealPlanItemValue(7004, 2, "Chicken Burrito Bowl"))
        val (main, plan) = planTab()
        val days = plan.days()
        // Tapping a meal opens its recipe, with the id passed as a string extra.
        plan.list().row(7).performClick()
        val recipe = shadowOf(main).nextStartedActivity
        assertEquals(SpoonacularRecipeActivity::class.java.name, recipe.component!!.className)
        assertEquals("7004", recipe.getStringExtra("recipe_id"))

        // A long press asks for confirmation first; the positive button deletes.
        plan.list().row(7).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { days.dayAt(6).items.isEmpty() }
        assertEquals("Item deleted", main.requireViewById<TextView>(com.google.android.material.R.id.snackbar_text).text)

        // The snackbar's action undoes the delete, and the meal returns.
        main.requireViewById<TextView>(com.google.android.material.R.id.snackbar_action).performClick()
        waitUntil { days.dayAt(6).items.map { it.value.title } == listOf("Chicken Burrito Bowl") }
    }

    @Test
    fun aMealFoundInTheSearchIsAddedToTheDaysSlot() {
        signIn()
        val (main, plan) = planTab()
        val days = plan.days()
        // Today's add button opens a dialog with a list of choices.
        plan.list().row(6).requireViewById<View>(R.id.meal_plan_day_add).performClick()
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val request = shadowOf(main).nextStartedActivityForResult.intent
        // Robolectric does not start the captured activity, so it is built by hand from the same
        // intent.
        val search = Robolectric.buildActivity(MealPlanSearchActivity::class.java, request).setup().get()
        val results = search.requireViewById<RecyclerView>(R.id.meal_plan_search_results)
        // Before any query, the search already lists more than one result.
        waitUntil { (results.adapter?.itemCount ?: 0) > 1 }
        search.requireViewById<EditText>(R.id.meal_plan_search_query).apply {
            setText("burrito")
            // The keyboard's search action runs the typed query.
            onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        }
        waitUntil { results.adapter!!.itemCount == 1 }
        // Tapping the only result sets the search activity's result.
        results.row(0).performClick()

        // Hands that result back to MainActivity as the answer to its request, which adds the
        // meal.
        shadowOf(main).receiveResult(request, shadowOf(search).resultCode, shadowOf(search).resultIntent)
        waitUntil { days.dayAt(6).items.size == 1 }
        val item = days.dayAt(6).items.single()
        // The new item lands in slot 2 with the recipe's id, title and 4 servings.
        assertEquals(listOf(2, 7004L, "Chicken Burrito Bowl", 4), listOf(item.slot, item.value.id, item.value.title, item.value.servings))
        assertEquals("Chicken Burrito Bowl", plan.list().row(7).requireViewById<TextView>(R.id.meal_plan_item_title).text)
    }
}
