/*
 * Shows category rows, each a title over its own horizontal RecyclerView of recipe cards, mixed
 * with native ad rows of view type 52. The outer adapter gets no click listener. Instead, each
 * CategoryItem carries its own listener, which the inner CardAdapter calls with the tapped recipe
 * and the card's position. Card images load through the outer list's Glide request manager.
 */
package app.core

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.recipe.lib.R
import com.belmerix.spoonacular.model.RecipeSummary
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * One row per category: its title over a horizontal list of recipe cards (image and title), and
 * native ad rows. A card tap reaches the category's listener.
 */
class RecipeCategoryAdapter2(activity: Activity) :
    BaseItemAdapter<ListItem, RecyclerView.ViewHolder>(activity, Glide.with(activity), null) {

    class CategoryItem(
        val title: String,
        val recipes: List<RecipeSummary?>,
        val listener: ItemClickListener<RecipeSummary>
    ) : ListItem(1)

    class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val title: TextView = itemView.requireViewById(R.id.category_title)
        private val recipes: RecyclerView = itemView.requireViewById(R.id.category_recipes)

        fun bind(requestManager: RequestManager, item: CategoryItem) {
            title.text = item.title
            // The layout manager is set only once per holder, because a recycled holder keeps the
            // one from its earlier row.
            if (recipes.layoutManager == null) {
                recipes.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
            }
            // A new card adapter is set on each bind, so a recycled row shows the new category's
            // cards. Null recipes are dropped first, so card positions count only the others: [a,
            // null, b] gives two cards, with b at position 1.
            recipes.adapter = CardAdapter(requestManager, item.recipes.filterNotNull(), item.listener)
        }
    }

    private class CardAdapter(
        private val requestManager: RequestManager,
        private val recipes: List<RecipeSummary>,
        private val listener: ItemClickListener<RecipeSummary>
    ) : RecyclerView.Adapter<CardViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder =
            CardViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.recipe_card, parent, false))

        override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
            val recipe = recipes[position]
            requestManager.load(recipe.image)
                .placeholder(R.drawable.c)
                .error(R.drawable.b)
                .into(holder.image)
            holder.title.text = recipe.title
            // The position is read when the card is tapped, so it is current then. It is
            // NO_POSITION if the card has left the list.
            holder.itemView.setOnClickListener { v ->
                listener.onItemClicked(v, recipe, holder.bindingAdapterPosition)
            }
        }

        override fun getItemCount(): Int = recipes.size
    }

    private class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.requireViewById(R.id.category_image)
        val title: TextView = itemView.requireViewById(R.id.category_name)
    }

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // Any view type other than 1 or 52 throws.
            1 -> CategoryViewHolder(inflater.inflate(R.layout.diet_category_row, parent, false))
            52 -> LoadingViewHolder(inflater.inflate(R.layout.A, parent, false))
            else -> throw IllegalArgumentException("unrecognized view type, $viewType")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem, position: Int) {
        if (holder is CategoryViewHolder) {
            holder.bind(requestManager, item as CategoryItem)
        } else if (holder is LoadingViewHolder) {
            holder.bind(item as NativeAdItem)
        }
    }
}
