/*
 * Runs the launcher opened on its feed page against the local API server and checks what the
 * feed's rows and buttons do. Setup skips the first run. Teardown stops the server and restores
 * the first-run flags and the diet filter, because Settings and Preferences outlive each test.
 * openFeed can wait for a recipe card. row() walks the adapter position by position, laying out a
 * fixed frame so each holder exists before it is checked. The tests cover recipes, videos, tabs,
 * empty and offline states, search, the referrer's recipe, ad adapters and status bar icons.
 */
package com.belmerix.launcher3.custom

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import app.categories.RecipeViewHolder
import app.core.Preferences
import com.belmerix.launcher3.HubLauncher
import com.belmerix.launcher3.search.LauncherSearchActivity
import com.belmerix.launcher3.settings.Settings
import com.belmerix.recipe.lib.ui.MainActivity
import com.belmerix.recipe.lib.ui.activity.SpoonacularRecipeActivity
import com.belmerix.videoplayer.lib.ui.waitUntil
import com.home.recipes.food.drink.R
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.After
import android.view.WindowInsetsController
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedPageTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Stays null in tests that never call serve(), and teardown stops the server only when it was
     * set.
     */
    private var server: LocalApiServer? = null

    @Before
    fun pastTheFirstRun() {
        // Past the welcome and the first default prompt.
        HubLauncher.setHasLoggedConversionEvent(app, "launcher.first_run_activity_displayed")
        HubLauncher.setHasLoggedConversionEvent(app, "launcher.has_prompted_set_as_default")
    }

    @After
    fun firstRunAgain() {
        server?.stop()
        // Settings is a process-wide singleton: leave later tests a first run.
        listOf("launcher.first_run_activity_displayed", "launcher.has_prompted_set_as_default")
            .forEach { Settings.getInstance(app).putBoolean(it, false) }
        // Resets the filter that theNoResultRowClearsTheDietFilterAndSearchesAgain sets, so later
        // tests start without it.
        Preferences.from(app).setString("Diet", "")
    }

    // Other runs on this machine may hold the port for a moment.
    private fun serve() {
        server = LocalApiServer.start(LocalApiServer.DEFAULT_PORT)
    }

    /** The launcher opened on its feed page, with the feed's rows laid out once they came. */
    private fun openFeed(loaded: Boolean = true): Pair<ActivityController<HubLauncher>, RecyclerView> {
        val intent = Intent(HubLauncher.ACTION_MOVE_TO_CUSTOM_CONTENT).setClass(app, HubLauncher::class.java)
        val controller = Robolectric.buildActivity(HubLauncher::class.java, intent).setup()
        val feed = controller.get().requireViewById<RecyclerView>(R.id.rv_popular_meals)
        // Pass loaded = false to skip the wait, for tests that run without the server or check
        // state before any data arrives.
        if (loaded) waitUntil { recipeShown(feed) }
        return controller to feed
    }

    private fun recipeShown(feed: RecyclerView) = row(feed, RecipeViewHolder.RecipeCardViewHolder::class.java) != null

    private fun layout(feed: RecyclerView) {
        // Measures and lays out the list at a fixed 1080x1920 because no real window does it.
        // Without this pass, findViewHolderForAdapterPosition can return null for a position that
        // was just scrolled to.
        feed.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        feed.layout(0, 0, 1080, 1920)
    }

    /** The first row of that kind (and passing the check), scrolled into view. */
    private fun <T : RecyclerView.ViewHolder> row(feed: RecyclerView, kind: Class<T>, check: (T) -> Boolean = { true }): T? {
        // Positions are checked in order, so the first match wins, and a null or empty adapter
        // gives null. A holder of another type, or one that fails check, moves the scan on to the
        // next position.
        for (position in 0 until (feed.adapter?.itemCount ?: 0)) {
            feed.scrollToPosition(position)
            layout(feed)
            val holder = feed.findViewHolderForAdapterPosition(position)
            if (kind.isInstance(holder) && check(kind.cast(holder)!!)) return kind.cast(holder)
        }
        return null
    }

    /**
     * Matches the header whose title equals the given string resource. The trailing !! fails the
     * test when no such header exists.
     */
    private fun header(feed: RecyclerView, title: Int) = row(feed, RecipeViewHolder.HeaderViewHolder::class.java) {
        it.itemView.requireViewById<TextView>(R.id.tv_title).text.toString() == app.getString(title)
    }!!

    @Test
    fun theLaunchersFeedPageShowsTheRecipeFeedFromTheServer() {
        serve()
        val (controller, feed) = openFeed()
        // The move intent of the launch shows the feed page; as a new intent it moves there again.
        assertEquals(0, controller.get().workspace.currentPage)
        layout(feed)
        // Collects the tv_title text of the laid-out rows and skips rows that have none. The list
        // becomes the assertion message if the check fails.
        val shown = feed.children.mapNotNull { row -> row.findViewById<TextView>(R.id.tv_title)?.text?.toString() }.toList()
        assertTrue(shown.toString(), app.getString(R.string.popular_meals) in shown)
        // Page 1 is set first, so the return to page 0 proves that newIntent moved the workspace
        // rather than left it in place.
        controller.get().workspace.setCurrentPage(1)
        controller.newIntent(Intent(HubLauncher.ACTION_MOVE_TO_CUSTOM_CONTENT).setClass(app, HubLauncher::class.java))
        assertEquals(0, controller.get().workspace.currentPage)
    }

    @Test
    fun aRecipeRowOpensTheRecipe() {
        serve()
        val (controller, feed) = openFeed()
        val recipe = row(feed, RecipeViewHolder.RecipeCardViewHolder::class.java)!!
        recipe.itemView.performClick()
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(SpoonacularRecipeActivity::class.java.name, started.component?.className)
        // The extra must carry the title shown on the clicked card.
        assertEquals(recipe.itemView.requireViewById<TextView>(R.id.title).text.toString(), started.getStringExtra("recipe_name"))
    }

    @Test
    fun aVideoRowOpensTheVideosWatchPage() {
        serve()
        val (controller, feed) = openFeed()
        row(feed, RecipeViewHolder.VideoCardViewHolder::class.java)!!.itemView.performClick()
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertTrue(started.dataString!!, started.dataString!!.startsWith("https://www.youtube.com/watch?v="))
    }

    @Test
    fun theDrinksHeadersViewAllOpensTheDrinksTab() {
        serve()
        val (controller, feed) = openFeed()
        header(feed, R.string.popular_drinks).itemView.requireViewById<View>(R.id.tv_view_all).performClick()
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component?.className)
        assertEquals("drinks", started.getStringExtra("nav_tab"))
    }

    @Test
    fun theNoResultRowClearsTheDietFilterAndSearchesAgain() {
        serve()
        Preferences.from(app).setString("Diet", "no such diet")
        val (_, feed) = openFeed(loaded = false)
        // The unsatisfiable diet should yield the empty-state row and no recipe card. Its button
        // clears the filter to "", after which the feed loads recipes again.
        waitUntil { row(feed, RecipeViewHolder.EmptyStateViewHolder::class.java) != null && !recipeShown(feed) }
        row(feed, RecipeViewHolder.EmptyStateViewHolder::class.java)!!.itemView.requireViewById<View>(R.id.empty_state_button).performClick()
        assertEquals("", Preferences.from(app).getString("Diet", null))
        waitUntil { recipeShown(feed) }
        assertTrue(recipeShown(feed))
    }

    @Test
    fun offlineTheFeedOffersRetryWhichLoadsItOnceOnline() {
        val connectivity = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The original network info is kept so going back online restores the same network, while
        // null makes the app see no connection.
        val network = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        connectivity.setActiveNetworkInfo(null)
        val (controller, feed) = openFeed(loaded = false)
        val offline = controller.get().requireViewById<View>(R.id.ll_no_internet)
        // The refused requests come back first.
        val settled = System.currentTimeMillis() + 1_000
        waitUntil { System.currentTimeMillis() > settled }
        assertEquals(View.VISIBLE, offline.visibility)

        connectivity.setActiveNetworkInfo(network)
        // The server starts only after the network returns, so the request made by the retry is
        // the one that fills the feed.
        serve()
        controller.get().requireViewById<View>(R.id.no_internet_try_again_btn).performClick()
        waitUntil { recipeShown(feed) }
        assertEquals(View.GONE, offline.visibility)
        assertTrue(recipeShown(feed))
    }

    @Test
    fun theSearchBarOpensTheLaunchersSearch() {
        val (controller, _) = openFeed(loaded = false)
        controller.get().requireViewById<View>(R.id.search).performClick()
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(LauncherSearchActivity::class.java.name, started.component?.className)
        assertEquals("custom", started.getStringExtra("source"))
    }

    @Test
    fun theReferrersRecipeOpensOnTheFirstShowOnly() {
        val settings = Settings.getInstance(app)
        // The referrer values are stored before the launcher starts. Afterwards cc_first_show is
        // false and the recipe id is "", so a later start has nothing to open.
        settings.putBoolean("cc_first_show", true)
        settings.putString("referrer_recipe_id", "7001")
        settings.putString("referrer_recipe_type", "recipe")
        openFeed(loaded = false)
        // The stack itself starts through startActivitiesAsUser, which Robolectric doesn't record
        // (RecipeNavigatorTest observes it): here, that the start didn't fail and won't come again.
        assertNull(ShadowToast.getTextOfLatestToast())
        assertFalse(settings.getBoolean("cc_first_show", true))
        assertEquals("", settings.getString("referrer_recipe_id", null))
    }

    @Test
    fun offTheFeedPageItsAdsAreDroppedAfterThreeSecondsAndPlacedAgainOnIt() {
        val (controller, feed) = openFeed(loaded = false)
        val placed = feed.adapter
        assertNotNull(placed)
        controller.get().workspace.setCurrentPage(1)
        // Pausing and resuming with page 1 showing lets the off-feed handling run, and idling the
        // looper for 3 seconds lets it drop the adapter. Returning to page 0 sets an adapter
        // again, checked by identity to be a different one from the first.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertNull(feed.adapter)
        controller.get().workspace.setCurrentPage(0)
        assertTrue(feed.adapter != null && feed.adapter !== placed)
    }

    @Test
    fun theFeedPageTurnsTheStatusBarIconsDarkAndTheHomePageTurnsThemBack() {
        val (controller, _) = openFeed(loaded = false)
        val bars = controller.get().window.insetsController!!
        val light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        // The light-status-bar bit asks for dark icons, and masking isolates it from other
        // appearance flags: it reads as light on the feed page and as 0 after moving to page 1.
        assertEquals(light, bars.systemBarsAppearance and light)
        controller.get().workspace.setCurrentPage(1)
        assertEquals(0, bars.systemBarsAppearance and light)
    }
}
