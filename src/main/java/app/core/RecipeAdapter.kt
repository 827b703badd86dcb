/*
 * Shows a list of RecipeListItem values in a RecyclerView, mapping each item subtype to a view
 * type, a layout and a holder class. setItems replaces the list and redraws it. getItemViewType
 * picks the type, onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the
 * item back to its subtype and binds it. The listener given to setBindListener is copied onto each
 * holder at bind time.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.android.launcher3.R
import app.categories.RecipeViewHolder
import app.categories.RecipeViewHolder.EmptyStateViewHolder
import app.categories.RecipeViewHolder.HeaderViewHolder
import app.categories.RecipeViewHolder.RecipeCardViewHolder
import app.categories.RecipeViewHolder.VideoCardViewHolder
import com.belmerix.launcher3.custom.RecipeListItem

class RecipeAdapter(private val context: Context) : RecyclerView.Adapter<RecipeViewHolder>() {
    /**
     * Starts empty, so getItemCount is zero until setItems is called.
     */
    private var items = emptyList<RecipeListItem>()

    /**
     * Stored here and handed to each holder on every bind, so a listener set later reaches a
     * holder only when that holder is next bound.
     */
    private var bindListener: ((
        itemPosition: Int,
        item: RecipeListItem,
        itemViewHolder: RecyclerView.ViewHolder
    ) -> Unit)? = null

    fun setItems(value: List<RecipeListItem>) {
        items = value
        // The whole list is rebound because no diff against the old list is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * This when has no else branch, so every RecipeListItem subtype must map to a type here. A
     * new subtype will not compile until it is added.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is RecipeListItem.SectionItem -> TYPE_HEADER
        is RecipeListItem.RecipeItem -> TYPE_RECIPE
        is RecipeListItem.VideoItem -> TYPE_VIDEO
        is RecipeListItem.TextItem -> TYPE_TEXT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecipeViewHolder = when (viewType) {
        TYPE_HEADER -> HeaderViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cc_item_recipe_header, parent, false)
        )
        TYPE_RECIPE -> RecipeCardViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cc_item_meals, parent, false)
        )
        TYPE_VIDEO -> VideoCardViewHolder(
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

    private fun bindItem(holder: RecipeViewHolder, position: Int) {
        // Assigned before binding, so a holder reused for a different item always gets the current
        // listener.
        holder.clickListener = bindListener
        when (holder) {
            is RecipeCardViewHolder -> {
                // The cast holds because the holder was created for the view type that
                // getItemViewType derived from this same position. If the list changes without a
                // notify call, the item and the holder can stop matching.
                val item = items[position] as RecipeListItem.RecipeItem
                holder.bind(context, item)
            }

            is VideoCardViewHolder -> {
                val item = items[position] as RecipeListItem.VideoItem
                holder.bind(context, item)
            }

            is HeaderViewHolder -> {
                val item = items[position] as RecipeListItem.SectionItem
                holder.bind(context, item)
            }

            is EmptyStateViewHolder -> {
                val item = items[position] as RecipeListItem.TextItem
                holder.bind(context, item)
            }
        }
    }

    companion object {
        /**
         * These values connect getItemViewType with onCreateViewHolder. Any other value reaching
         * onCreateViewHolder throws IllegalArgumentException.
         */
        private const val TYPE_HEADER = 0
        private const val TYPE_RECIPE = 1
        private const val TYPE_VIDEO = 2
        private const val TYPE_TEXT = 3
    }

    override fun onBindViewHolder(holder: RecipeViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun setBindListener(listener: ((itemPosition: Int, item: RecipeListItem, itemViewHolder: RecyclerView.ViewHolder) -> Unit)?) {
        bindListener = listener
    }

}
