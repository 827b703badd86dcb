/*
 * Holds a mixed list of row objects, replaced through setItems, and picks each row's view type
 * from its class. Anything that is not a servings, spacer or nutrient row is treated as a vitamin
 * pair. Servings rows are plain TextViews and spacers are plain Views built in code. Nutrient and
 * pair rows are inflated layouts whose text views are filled with the strings from amount, percent
 * and pair.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.recipe.lib.R
import com.belmerix.spoonacular.model.NutrientDetail
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * The nutrition list of a recipe screen, over rows of four kinds: servings, spacers, nutrients
 * (title, amount with unit, percent of daily needs; sub-rows indented) and vitamin pairs in two
 * columns.
 */
class NutritionAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class ServingsItem(val servings: Int)
    class SpacerItem(val heightPx: Int)
    class NutrientItem(val nutrient: NutrientDetail, val indented: Boolean)
    class VitaminPairItem(val left: NutrientDetail, val right: NutrientDetail)

    private class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private var items: List<Any> = emptyList()

    /**
     * The list is stored as given, so later changes must come through here to be redrawn.
     */
    fun setItems(items: List<Any>) {
        this.items = items
        /**
         * The whole list is redrawn, since no per-row change is worked out.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ServingsItem -> TYPE_SERVINGS
        is SpacerItem -> TYPE_SPACER
        is NutrientItem -> TYPE_NUTRIENT
        else -> TYPE_PAIR
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return Holder(
            when (viewType) {
                TYPE_SERVINGS -> TextView(context)
                TYPE_SPACER -> View(context)
                TYPE_NUTRIENT -> inflater.inflate(R.layout.nutrition_row, parent, false)
                else -> inflater.inflate(R.layout.nutrition_pair_row, parent, false)
            }
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // A spacer gets its height at bind time through new layout params, because the bare View
        // made in onCreateViewHolder has none.
        when (val item = items[position]) {
            is ServingsItem -> (view as TextView).text =
                context.getString(R.string.nutrition_servings, item.servings)
            is SpacerItem -> view.layoutParams =
                RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, item.heightPx)
            is NutrientItem -> {
                val title = view.findViewById<TextView>(R.id.nutrient_title)!!
                title.text = item.nutrient.title
                // Sub-rows are indented by 16 dp of left padding. The padding is set back to 0 for
                // other rows because holders are reused.
                title.setPadding(if (item.indented) DensityUtils.dpToPx(16) else 0, 0, 0, 0)
                view.findViewById<TextView>(R.id.nutrient_amount)!!.text = amount(item.nutrient)
                view.findViewById<TextView>(R.id.nutrient_percent)!!.text = percent(item.nutrient)
            }
            is VitaminPairItem -> {
                view.findViewById<TextView>(R.id.nutrient_left)!!.text = pair(item.left)
                view.findViewById<TextView>(R.id.nutrient_right)!!.text = pair(item.right)
            }
        }
    }

    /**
     * The amount keeps at most one decimal and the unit follows with no space. For example, 12.345
     * with unit g gives 12.3g, 5.0 gives 5g, and a null unit adds nothing.
     */
    private fun amount(nutrient: NutrientDetail) = "${DecimalFormat("#.#").format(nutrient.amount)}${nutrient.unit ?: ""}"

    /**
     * Rounds to the nearest whole percent, so 12.5 gives 13%, while a NaN value throws.
     */
    private fun percent(nutrient: NutrientDetail) = "${nutrient.percentOfDailyNeeds.roundToInt()}%"

    /**
     * A vitamin cell reads as title, a space and the percent, for example Vitamin C 40%.
     */
    private fun pair(nutrient: NutrientDetail) = "${nutrient.title} ${percent(nutrient)}"

    private companion object {
        const val TYPE_SERVINGS = 0
        const val TYPE_SPACER = 1
        const val TYPE_NUTRIENT = 2
        const val TYPE_PAIR = 3
    }
}
