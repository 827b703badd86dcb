package com.belmerix.recipe.lib.ui.fragment

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.categories.RecipeVideoViewModel
import app.core.Preferences
import app.core.SortChangeListener
import com.belmerix.recipe.lib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home tab's sort sheet and the video tab's filter sheet, shown over a plain host. */
@RunWith(RobolectricTestRunner::class)
class SortAndFilterSheetsTest {

    class Host : AppCompatActivity() {
        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            setTheme(R.style.RecipeHomeTheme)
            super.onCreate(savedInstanceState)
        }
    }

    private val host = Robolectric.buildActivity(Host::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun filterSheetSavesTheChipAndSearchesTheTrimmedQuery() {
        val searches = mutableListOf<String>()
        val sheet = RecipeFilterFragment(object : RecipeFilterFragment.FilterListener {
            override fun onReset() {}
            override fun onSearch(query: String) { searches += query }
        })
        // Showing the sheet must keep the default sheet behaviour (the id it looks up is on no view).
        sheet.show(host.supportFragmentManager, "filter")
        idle()
        val root = sheet.requireView()
        val cuisines = root.requireViewById<RecyclerView>(R.id.K0)
        cuisines.measure(0, 0); cuisines.layout(0, 0, 1000, 1000)
        cuisines.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        root.requireViewById<EditText>(R.id.s).setText("  pasta ")
        root.requireViewById<View>(R.id.k1).performClick()
        idle()

        val viewModel = ViewModelProvider(host)[RecipeVideoViewModel::class.java]
        assertEquals("British" to 1, viewModel.cuisine to viewModel.cuisineIndex)
        assertEquals(listOf("pasta"), searches)
        assertFalse(sheet.isAdded)
    }
}
