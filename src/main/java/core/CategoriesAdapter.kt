/*
 * Shows the categories through ListAdapter, which compares each submitted list with the previous
 * one using DIFF and rebinds only the cells that changed. A cell is matched by its category name.
 * It is redrawn when equals says the old item and the new item differ. So an update that replaces
 * one item with an unequal copy refreshes only that cell.
 */
package core

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.databinding.ViewHomeCategoryBinding
import com.belmerix.launcher3.welcome.categories.model.CategoryItemSelectable

/**
 * The diet or intolerance grid: each cell shows the category's picture and name, with a check
 * mark when it is selected; a tap goes to the listener.
 */
class CategoriesAdapter(private val listener: CategoryClickListener) :
    ListAdapter<CategoryItemSelectable, CategoriesAdapter.ViewHolder>(DIFF) {

    /**
     * Keeps the view binding, so binding reaches the cell's views without looking them up.
     */
    class ViewHolder(val binding: ViewHomeCategoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(ViewHomeCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        with(holder.binding) {
            ivCategoryItem.setImageResource(item.drawableRes)
            tvCategoryName.text = item.name
            // Visibility is set in both directions because cells are reused; without the else
            // branch, a recycled cell would keep an earlier check mark.
            selectedCheckmark.visibility = if (item.isSelected) View.VISIBLE else View.GONE
            // A new click listener is set on every bind and captures this item, so a reused cell
            // reports the item it shows now.
            root.setOnClickListener { listener.onCategoryClick(item) }
        }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<CategoryItemSelectable>() {
            // Items with the same name count as the same cell, so two categories that share a name
            // would be treated as one entry.
            override fun areItemsTheSame(old: CategoryItemSelectable, new: CategoryItemSelectable) = old.name == new.name
            override fun areContentsTheSame(old: CategoryItemSelectable, new: CategoryItemSelectable) = old == new
        }
    }
}
