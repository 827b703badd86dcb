package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import com.belmerix.launcher3.custom.RecipeItemTypes

class RecipeAdapter(private val context: Context) : RecyclerView.Adapter<ItemViewHolder>() {
    /**
     * Starts empty, so the list shows no rows until setItems is called.
     */
    private var items = emptyList<RecipeItemTypes>()

    private var bindListener: ((
        itemPosition: Int,
        item: RecipeItemTypes,
        itemViewHolder: RecyclerView.ViewHolder
    ) -> Unit)? = null

    /**
     * Replaces the whole list and redraws every row, with no diffing between the old and new list.
     */
    fun setItems(value: List<RecipeItemTypes>) {
        items = value
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * This when has no else branch, so every RecipeItemTypes subtype must map to a type here. A
     * new subtype will not compile until it is added.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is RecipeItemTypes.RecipeHeaderTitle -> TYPE_HEADER
        is RecipeItemTypes.RecipeTypeMeal -> TYPE_RECIPE
        is RecipeItemTypes.RecipeTypeVideo -> TYPE_PHOTO
        is RecipeItemTypes.RecipeEmptyState -> TYPE_TEXT
    }

    /**
     * Each view type here must match one returned by getItemViewType. Any other value throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        TYPE_HEADER -> TitleViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cc_item_recipe_header, parent, false)
        )
        TYPE_RECIPE -> RecipeViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cc_item_meals, parent, false)
        )
        TYPE_PHOTO -> PhotoViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cc_item_videos_item, parent, false)
        )

        TYPE_TEXT -> EmptyStateViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.rl_fragment_recipe_videos_empty_state, parent, false)
        )
        else -> throw IllegalArgumentException("Invalid ViewType Provided")
    }

    /**
     * Binds the item at [position] to the holder that matches its type.
     */

    private fun bindItem(holder: ItemViewHolder, position: Int) {
        // The listener is set again on every bind, so a recycled holder always carries the current
        // listener, including null.
        holder.setOnItemClick(bindListener)
        when (holder) {
            is RecipeViewHolder -> {
                // This cast relies on getItemViewType having picked this holder for this position.
                // A mismatch throws ClassCastException.
                val item = items[position] as RecipeItemTypes.RecipeTypeMeal
                holder.bind(context, item)
            }

            is PhotoViewHolder -> {
                val item = items[position] as RecipeItemTypes.RecipeTypeVideo
                holder.bind(context, item)
            }

            is TitleViewHolder -> {
                val item = items[position] as RecipeItemTypes.RecipeHeaderTitle
                holder.bind(context, item)
            }

            is EmptyStateViewHolder -> {
                val item = items[position] as RecipeItemTypes.RecipeEmptyState
                holder.bind(context, item)
            }
        }
    }

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_RECIPE = 1
        private const val TYPE_PHOTO = 2
        private const val TYPE_TEXT = 3
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        bindItem(holder, position)
    }

    /**
     * Rows already bound keep the old listener until they are bound again.
     */
    fun setBindListener(listener: ((itemPosition: Int, item: RecipeItemTypes, itemViewHolder: RecyclerView.ViewHolder) -> Unit)?) {
        bindListener = listener
    }

}
