/*
 * Tests the videos tab of MainActivity against a local API server on port 8089. Each test launches
 * the activity with a "nav_tab" extra of "videos" and finds the RecipesVideoFragment inside the
 * nav host. It then reads the fragment's RecyclerView, whose position 0 is the "Sort By" header
 * and whose later positions are videos. titles waits for the expected item count and forces a
 * layout so row holders exist. openFilter taps the header and returns the sheet that opens.
 * Property initializers run in declaration order: the server is up before the activity is built,
 * and list needs tab, which needs home.
 */
package com.belmerix.recipe.lib.ui.fragment

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.ui.MainActivity
import com.belmerix.videoplayer.lib.ui.waitUntil
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The videos tab of the recipe home, in the real app over the local server. */
@RunWith(RobolectricTestRunner::class)
class RecipesVideoFragmentTest {

    // Other test runs on this machine may hold the port for a moment.
    private val server = (1..100).firstNotNullOf { runCatching { LocalApiServer.start(8089) }.onFailure { Thread.sleep(200) }.getOrNull() }

    /**
     * Stops the server after every test so the next run can bind the same port.
     */
    @After
    fun stopServer() = server.stop()

    /**
     * setup() drives the activity through create, start and resume before get() returns it.
     */
    private val home = Robolectric.buildActivity(MainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("nav_tab", "videos")).setup().get()

    private val tab = run {
        // Runs pending main-thread work so the navigation's fragment transactions are committed
        // before the lookup below.
        shadowOf(Looper.getMainLooper()).idle()
        // The tab is a child of the nav host fragment, not of the activity's own fragment manager;
        // first throws if no RecipesVideoFragment is there.
        home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.first { it is RecipesVideoFragment }
    }

    private val list = tab.requireView().requireViewById<RecyclerView>(R.id.G0)

    /** The video titles once the list holds [count] videos after its header. */
    private fun titles(count: Int): List<String> {
        // itemCount includes the header, so four videos means waiting for five items.
        waitUntil { list.adapter?.itemCount == count + 1 }
        // Robolectric does not lay views out by itself; without this tall layout,
        // findViewHolderForAdapterPosition returns null for the rows.
        list.measure(0, 0); list.layout(0, 0, 480, 8000)
        // Positions start at 1 to skip the header at 0.
        return (1..count).map { list.findViewHolderForAdapterPosition(it)!!.itemView.requireViewById<TextView>(R.id.video_title).text.toString() }
    }

    /** Taps the "Sort By" header and returns the filter sheet's view. */
    private fun openFilter(): View {
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The sheet is found in the tab's child fragment manager under its class's simple name as
        // tag.
        return tab.childFragmentManager.findFragmentByTag(RecipeFilterFragment::class.java.simpleName)!!.requireView()
    }

    @Test
    fun tappingAVideoPlaysItOnYoutube() {
        assertEquals("Thai Red Curry Chicken at Home", titles(4)[0])
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // nextStartedActivity returns the intent the tap tried to start; Robolectric does not
        // start it.
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.youtube.com/watch?v=lcl-curry-01", opened.dataString)
    }

    @Test
    fun filterSheetSearchesTheTrimmedKeywordAndResetBringsBackTheList() {
        titles(4)
        openFilter().apply {
            // The keyword has spaces around it, and the single matching title shows the search
            // used the trimmed word.
            requireViewById<EditText>(R.id.s).setText("  spaghetti ")
            // k1 is the sheet's button that applies the choices; the list below reloads after it.
            requireViewById<View>(R.id.k1).performClick()
        }
        assertEquals(listOf("Spaghetti Aglio e Olio in 15 Minutes"), titles(1))

        // A cuisine no video has leaves the empty view, whose button resets the filters.
        openFilter().apply {
            val cuisines = requireViewById<RecyclerView>(R.id.K0)
            // The cuisine list also needs a manual layout before its row holders can be found.
            cuisines.measure(0, 0); cuisines.layout(0, 0, 1000, 1000)
            // Picks the cuisine at position 1, the one the comment above says no video has.
            cuisines.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            requireViewById<View>(R.id.k1).performClick()
        }
        val empty = tab.requireView().requireViewById<View>(R.id.empty_view)
        // The empty view appears only after the filtered load returns nothing.
        waitUntil { empty.visibility == View.VISIBLE }
        empty.requireViewById<View>(R.id.reset_button).performClick()
        // After reset, the full list of four videos comes back.
        assertEquals(4, titles(4).size)
    }
}
