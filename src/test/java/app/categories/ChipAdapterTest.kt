/*
 * Checks ChipAdapter's toggle. A tap on an unselected chip marks it selected and reports filter
 * type, filter name and position to the ChipListener. A second tap on the same chip unselects it
 * and reports a clear for that filter type.
 */
package app.categories

import android.widget.FrameLayout
import org.robolectric.RuntimeEnvironment
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.model.Filter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChipAdapterTest {
    @Test
    fun tapSelectsThenTapAgainClears() {
        val events = mutableListOf<String>()
        val adapter = ChipAdapter("cuisine", object : ChipListener {
            override fun onFilterSelected(filterType: String, filter: Filter, position: Int) {
                events += "$filterType:${filter.name}:$position"
            }
            override fun onFilterCleared(filterType: String) { events += "$filterType:cleared" }
        }, listOf(Filter("italian"), Filter("thai")), -1)
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        val holder = adapter.onCreateViewHolder(parent, 0)
        // Rebinds the single holder before each use, so the view reflects the adapter's selection
        // after the latest click.
        val chip = { position: Int -> adapter.onBindViewHolder(holder, position); holder.itemView }

        // The chip shows the name capitalised as "Thai", while the listener receives it as stored,
        // "thai", at position 1.
        assertEquals("Thai", chip(1).requireViewById<android.widget.TextView>(R.id.chip_text).text)
        chip(1).performClick()
        assertTrue(chip(1).requireViewById<android.view.View>(R.id.chip_container).isSelected)
        chip(1).performClick()
        assertFalse(chip(1).requireViewById<android.view.View>(R.id.chip_container).isSelected)

        assertEquals(listOf("cuisine:thai:1", "cuisine:cleared"), events)
    }
}
