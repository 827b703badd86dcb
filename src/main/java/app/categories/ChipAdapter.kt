/*
 * RecyclerView adapter that draws one chip per Filter and keeps at most one chip selected, with
 * selectedIndex set to -1 when none is. A click on the selected chip clears the selection and
 * calls onFilterCleared. A click on any other chip moves the selection there and calls
 * onFilterSelected with the filter and its position. Every callback passes the adapter's
 * filterType, so one listener can serve several chip rows.
 */
package app.categories

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.core.LikesFormatter
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.model.Filter

class ChipAdapter(
    private val filterType: String,
    private val listener: ChipListener,
    private val filters: List<Filter>,
    private var selectedIndex: Int
) : RecyclerView.Adapter<ChipAdapter.ChipViewHolder>() {

    inner class ChipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val container: LinearLayout = itemView.requireViewById(R.id.chip_container)
        private val chipText: TextView = itemView.requireViewById(R.id.chip_text)

        fun bind(filter: Filter, position: Int) {
            // The selected state is recomputed on each bind, so notifyItemChanged is enough to
            // refresh a chip after selectedIndex changes.
            container.isSelected = position == selectedIndex
            chipText.text = LikesFormatter.format(filter.label())

            itemView.setOnClickListener {
                // The position is captured at bind time, so the click compares against the row
                // this holder was last bound to.
                if (selectedIndex == position) {
                    val prev = selectedIndex
                    selectedIndex = -1
                    notifyItemChanged(prev)
                    listener.onFilterCleared(filterType)
                } else {
                    val previous = selectedIndex
                    // The old chip is refreshed only when it was a real row; with -1 (nothing
                    // selected) or an index past the end, only the new chip is redrawn.
                    if (previous in 0 until itemCount) {
                        selectedIndex = position
                        notifyItemChanged(previous)
                    } else {
                        selectedIndex = position
                    }
                    notifyItemChanged(selectedIndex)
                    listener.onFilterSelected(filterType, filter, position)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_chip, parent, false)
        return ChipViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        holder.bind(filters[position], position)
    }

    override fun getItemCount(): Int = filters.size
}
