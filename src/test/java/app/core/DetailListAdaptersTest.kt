/*
 * Checks NutritionAdapter's servings, nutrient and vitamin-pair rows by laying them out in a real
 * RecyclerView and reading back the bound text.
 */
package app.core

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.recipe.lib.R
import com.belmerix.spoonacular.model.NutrientDetail
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailListAdaptersTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Measures and lays out at 480 by 4000 pixels so the LinearLayoutManager binds every row, then
     * idles the main looper so queued work runs. findViewHolderForAdapterPosition returns null for
     * rows never laid out.
     */
    private fun show(adapter: RecyclerView.Adapter<*>) = RecyclerView(context).apply {
        layoutManager = LinearLayoutManager(context)
        this.adapter = adapter
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 4000)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun RecyclerView.text(position: Int, id: Int) =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun nutritionRowsShowAmountUnitAndPercentages() {
        val adapter = NutritionAdapter(context)
        adapter.setItems(listOf(
            NutritionAdapter.ServingsItem(4),
            NutritionAdapter.NutrientItem(NutrientDetail("Fat", 12.5f, "g", 19.4f), true),
            NutritionAdapter.VitaminPairItem(NutrientDetail("Iron", 1f, "mg", 6f), NutrientDetail("Zinc"))
        ))
        val list = show(adapter)

        // The servings row's item view is itself the TextView.
        assertEquals("Servings: 4", (list.findViewHolderForAdapterPosition(0)!!.itemView as TextView).text.toString())
        // Amount 12.5 and unit g are joined with no space.
        assertEquals("12.5g", list.text(1, R.id.nutrient_amount))
        // A percentage of 19.4 is shown with no decimals, as "19%".
        assertEquals("19%", list.text(1, R.id.nutrient_percent))
        // A NutrientDetail built with only a name shows as "Zinc 0%" in the pair's right cell.
        assertEquals("Zinc 0%", list.text(2, R.id.nutrient_right))
    }
}
