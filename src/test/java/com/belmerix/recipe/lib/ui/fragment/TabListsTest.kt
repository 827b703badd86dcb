package com.belmerix.recipe.lib.ui.fragment

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.model.RecipeMealType
import com.belmerix.recipe.lib.ui.activity.RecipeMealTypeActivity
import com.belmerix.videoplayer.lib.ui.waitUntil
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** List tabs that inject nothing, in a plain host, over the local server. */
@RunWith(RobolectricTestRunner::class)
class TabListsTest {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.RecipeHomeTheme)
            super.onCreate(savedInstanceState)
        }
    }

    private val server = LocalApiServer.start(LocalApiServer.DEFAULT_PORT)

    @After
    fun stopServer() = server.stop()

    /** The host with the fragment, its list once filled, laid out. */
    private fun show(fragment: Fragment): Pair<Host, RecyclerView> {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().requireViewById<RecyclerView>(R.id.G0)
        waitUntil { (list.adapter?.itemCount ?: 0) > 1 }
        list.measure(0, 0); list.layout(0, 0, 480, 8000)
        return host to list
    }

    private fun RecyclerView.text(position: Int, id: Int) =
        findViewHolderForAdapterPosition(position)!!.itemView.requireViewById<TextView>(id).text.toString()

    @Test
    fun mealTypesTabSortsTheTypesAfterItsAdAndOpensOne() {
        val (host, list) = show(RecipeMealTypesFragment.newInstance())
        assertEquals(15, list.adapter!!.itemCount)
        assertEquals(listOf("Appetizer", "Beverage", "Bread"), (1..3).map { list.text(it, R.id.category_name) })

        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(RecipeMealTypeActivity::class.java.name, opened.component!!.className)
    }
}
