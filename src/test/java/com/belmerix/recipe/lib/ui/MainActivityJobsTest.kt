/*
 * Robolectric tests of MainActivity, the recipe home, in the real app against a local API server
 * on port 8089 started for each test instance. Helpers build and set up the home, return the tab
 * in the nav host after idling, switch tabs through the bottom navigation, wait for a tab's list
 * to fill and lay it out so its rows have view holders, and read the next started activity. Tests
 * cover the nav_tab extra, deep links, the toolbar menu before and after sign-in, the sort sheet,
 * and the drinks, favourites and meal-type lists. tearDown signs out, puts the sort back to 0 and
 * stops the server.
 */
package com.belmerix.recipe.lib.ui

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.core.Preferences
import com.belmerix.launcher3.HubLauncherApp
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.data.FavoriteRecipe
import com.belmerix.recipe.lib.ui.activity.LoginActivity
import com.belmerix.recipe.lib.ui.activity.ProfileActivity
import com.belmerix.recipe.lib.ui.activity.RecipeMealTypeActivity
import com.belmerix.recipe.lib.ui.activity.RecipeAutocompleteSearchActivity
import com.belmerix.recipe.lib.ui.activity.ShoppingListActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularDrinkActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity
import com.belmerix.recipe.lib.ui.fragment.CocktailPopularFragment
import com.belmerix.recipe.lib.ui.fragment.FavoriteRecipesFragment
import com.belmerix.recipe.lib.ui.fragment.RecipeMealTypesFragment
import com.belmerix.recipe.lib.ui.fragment.SortByBottomDialogFragment
import com.belmerix.recipe.lib.ui.planner.MealPlanFragment
import com.belmerix.videoplayer.lib.ui.waitUntil
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The recipe home's own jobs (tabs, deep links, toolbar menu, tab lists) in the real app. */
@RunWith(RobolectricTestRunner::class)
class MainActivityJobsTest {

    // Other test runs on this machine may hold the port for a moment.
    private val server = (1..100).firstNotNullOf { runCatching { LocalApiServer.start(8089) }.onFailure { Thread.sleep(200) }.getOrNull() }
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        FirebaseAuth.getInstance().signOut()
        Preferences.setSortBy(app, 0) // kept in a singleton across the tests of this JVM
        server.stop()
    }

    private fun home(intent: Intent = Intent(app, MainActivity::class.java)) =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup()

    /** The tab shown in the nav host, once the navigation has run. */
    private fun tab(home: MainActivity): Fragment {
        shadowOf(Looper.getMainLooper()).idle()
        // The last fragment in the nav host's child manager is the tab on screen. Idling first
        // lets a pending navigation commit.
        return home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.last()
    }

    private fun select(home: MainActivity, item: Int): Fragment {
        // Setting the selected item runs the navigation listener just as a tap would.
        home.requireViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = item
        return tab(home)
    }

    /** The tab's list once it has more than one row, laid out. */
    private fun list(tab: Fragment): RecyclerView {
        val list = tab.requireView().requireViewById<RecyclerView>(R.id.G0)
        // Row 0 is a header row in these lists (sort row, banner, ad), so more than one row means
        // data has arrived.
        waitUntil { (list.adapter?.itemCount ?: 0) > 1 }
        // measure(0, 0) passes UNSPECIFIED specs. The 8000-pixel height gives every row used here
        // a view holder.
        list.measure(0, 0); list.layout(0, 0, 480, 8000)
        return list
    }

    /**
     * Throws if the position has no view holder, i.e. was not laid out.
     */
    private fun RecyclerView.at(position: Int) = findViewHolderForAdapterPosition(position)!!.itemView

    private fun RecyclerView.title(position: Int, id: Int = R.id.i1) = at(position).requireViewById<TextView>(id).text.toString()

    private fun started(home: MainActivity): Intent = shadowOf(home).nextStartedActivity

    @Test
    fun navTabExtraOpensThatTab() {
        for ((name, type) in listOf("favorites" to FavoriteRecipesFragment::class.java,
                "drinks" to CocktailPopularFragment::class.java, "plan" to MealPlanFragment::class.java)) {
            // A fresh home for each name. The tab name is the assertion message, so a failure says
            // which extra went wrong.
            val home = home(Intent(app, MainActivity::class.java).putExtra("nav_tab", name)).get()
            assertEquals(name, type, tab(home).javaClass)
        }
    }

    @Test
    fun deepLinksResolveToTheHomeAndOpenTheRecipeAtStartAndTheDrinkOnANewIntent() {
        // Starting an activity that no manifest entry resolves now fails, so the deep-link intent
        // must resolve for real.
        shadowOf(app).checkActivities(true)
        val link = { uri: String -> Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE) }
        val resolve = { intent: Intent -> app.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)?.activityInfo?.name }
        // A wrong scheme or a wrong host resolves to nothing: only the home scheme with host
        // recipes.app matches.
        assertNull(resolve(link("http://recipes.app/recipe/7003")))
        assertNull(resolve(link("home://other.app/recipe/7003")))
        val recipe = link("home://recipes.app/recipe/7003")
        // The resolved activity name is set on the intent, so the home is started through the deep
        // link itself.
        val controller = home(recipe.setClassName(app, resolve(recipe)!!))
        val opened = started(controller.get())
        assertEquals(SpoonacularRecipeActivity::class.java.name, opened.component!!.className)
        assertEquals("7003", opened.getStringExtra("recipe_id"))

        // Delivered to the running home as a new intent, opening a drink instead of a recipe.
        controller.newIntent(link("home://recipes.app/drink/7014"))
        val drink = started(controller.get())
        assertEquals(SpoonacularDrinkActivity::class.java.name, drink.component!!.className)
        assertEquals("7014", drink.getStringExtra("recipe_id"))

        // A link of another shape opens nothing.
        controller.newIntent(link("home://recipes.app/recipe"))
        // A recipe path without an id starts nothing.
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }

    @Test
    fun toolbarMenuOpensItsScreensAndFollowsTheSignIn() {
        val controller = home()
        val home = controller.get()
        val menu = home.requireViewById<Toolbar>(R.id.toolbar).menu
        // Signed out: login shows and profile is hidden.
        assertTrue(menu.findItem(R.id.action_login).isVisible)
        assertFalse(menu.findItem(R.id.action_profile).isVisible)
        for ((id, screen) in listOf(R.id.action_search to RecipeAutocompleteSearchActivity::class.java,
                R.id.action_shopping_list to ShoppingListActivity::class.java, R.id.action_login to LoginActivity::class.java)) {
            menu.performIdentifierAction(id, 0)
            assertEquals(screen.name, started(home).component!!.className)
        }

        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("token", null))
        // The menu shows the sign-in only after the home is paused and resumed.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(menu.findItem(R.id.action_login).isVisible)
        // The profile item has an action view, so its view is clicked rather than the item being
        // performed.
        menu.findItem(R.id.action_profile).actionView!!.performClick()
        assertEquals(ProfileActivity::class.java.name, started(home).component!!.className)
    }

    @Test
    fun popularRecipesOpenARecipeAndReloadInTheChosenSort() {
        // Stored before the home starts, so the sheet opens with the third option ticked.
        Preferences.setSortBy(app, 2)
        val home = home().get()
        val tab = tab(home)
        val list = list(tab)
        // Row 2 is a recipe; row 0 opens the sort sheet.
        list.at(2).performClick()
        assertEquals(SpoonacularRecipeActivity::class.java.name, started(home).component!!.className)

        list.at(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = tab.childFragmentManager.findFragmentByTag(SortByBottomDialogFragment::class.java.name)!!
        // Reads the visibility of child R.id.k in each of the five options; only the third one,
        // matching sort 2, is visible.
        val ticks = listOf(R.id.t0, R.id.A, R.id.k0, R.id.x0, R.id.j).map { sheet.requireView().requireViewById<View>(it).requireViewById<View>(R.id.k).visibility }
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE), ticks)
        sheet.requireView().requireViewById<View>(R.id.x0).performClick()
        assertEquals(3, Preferences.getSortBy(home))
        // Choosing a sort stores it and empties the list at once, before the reload.
        assertEquals(0, list.adapter!!.itemCount)
        // "Quickest" lists the recipe ready soonest (5 minutes) first.
        waitUntil { list.adapter!!.itemCount > 2 && list.also { it.layout(0, 0, 480, 8000) }.title(2) == "Strawberry Banana Smoothie" }
    }

    @Test
    fun theSortSheetStillSortsAfterARotation() {
        val controller = home()
        list(tab(controller.get())).at(0).performClick()
        // The sheet comes back from its tag after recreation and must still store the chosen sort.
        controller.recreate()
        val sheet = tab(controller.get()).childFragmentManager.findFragmentByTag(SortByBottomDialogFragment::class.java.name)!!
        sheet.requireView().requireViewById<View>(R.id.x0).performClick()
        assertEquals(3, Preferences.getSortBy(app))
    }

    @Test
    fun popularSortListsTheMostLikedRecipesFirst() {
        val list = list(tab(home().get()))
        // Waits until row 3 shows a non-empty title, laying the list out again on each poll.
        waitUntil { list.adapter!!.itemCount > 3 && list.also { it.layout(0, 0, 480, 8000) }.title(3).isNotEmpty() }
        assertEquals(listOf("Butter Chicken", "Fluffy Pancakes"), listOf(list.title(2), list.title(3)))
    }

    @Test
    fun drinksTabListsPopularDrinksAfterItsBannerAndOpensOne() {
        val home = home().get()
        val list = list(select(home, R.id.navigation_drinks))
        // Rows 1 and 2 follow the banner in row 0.
        assertEquals(listOf("Strawberry Banana Smoothie", "Honey Lemonade"), (1..2).map { list.title(it) })

        list.at(2).performClick()
        val opened = started(home)
        assertEquals(SpoonacularDrinkActivity::class.java.name, opened.component!!.className)
        assertEquals("7014", opened.getStringExtra("recipe_id"))
    }

    @Test
    fun favouritesTabOpensAndDeletesASavedRecipe() {
        val dao = (app as HubLauncherApp).favoriteRecipeDao
        // Run on another thread and joined, because Room rejects queries on the main thread unless
        // that is allowed.
        Thread { dao.insert(FavoriteRecipe("7001", "Pasta", "p.jpg", "spoon_recipe")) }.apply { start(); join() }
        val home = home().get()
        val list = list(select(home, R.id.navigation_favorites))
        // Found by its text rather than a fixed position, as other favourites may also be listed.
        val row = (0 until list.adapter!!.itemCount).first { list.at(it).findViewById<TextView>(android.R.id.text1)?.text == "Pasta" }
        list.at(row).performClick()
        assertEquals("7001", started(home).getStringExtra("recipe_id"))

        // A long press opens a confirm dialog; its positive button deletes the row.
        list.at(row).performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { list.adapter!!.itemCount <= row }
        // Starts at 1, so 0 can only come from deleteById, and 0 shows the row was already gone.
        var left = 1
        Thread { left = dao.deleteById("7001") }.apply { start(); join() }
        assertEquals(0, left)
    }

    @Test
    fun mealTypesListSortsTheTypesAfterItsAdAndOpensOne() {
        // Nothing in the app hosts this list: it is added over the recipe home.
        val home = home().get()
        val types = RecipeMealTypesFragment.newInstance()
        // commitNow attaches the fragment at once, so its view exists when the list is read.
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, types).commitNow()
        val list = list(types)
        // Fifteen rows, counting the ad row at position 0.
        assertEquals(15, list.adapter!!.itemCount)
        // The types after the ad come in alphabetical order.
        assertEquals(listOf("Appetizer", "Beverage", "Bread"), (1..3).map { list.title(it, R.id.category_name) })

        list.at(1).performClick()
        assertEquals(RecipeMealTypeActivity::class.java.name, started(home).component!!.className)
    }
}
