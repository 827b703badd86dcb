/*
 * Binds the rows of the recipe list, with one holder subclass per RecipeListItem variant and a
 * bind method that fills its views and installs a click handler. Every handler forwards the
 * position, item and holder to the clickListener shared from the base class, so clicks do nothing
 * until the owner sets it. Holders are reused across rows, so each bind sets text and visibility
 * again instead of relying on an earlier state.
 */
package app.categories

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.custom.RecipeListItem
import com.bumptech.glide.Glide
import com.home.recipes.food.drink.R

/**
 * View holders for displaying the different types of items in the recipe list
 */
sealed class RecipeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set by the owner of the holder; while it is null, clicks are ignored. It gets the row's
     * position, item and holder.
     */
    var clickListener: ((Int, RecipeListItem, RecyclerView.ViewHolder) -> Unit)? = null

    /**
     * View holder for a recipe feed item
     */
    class RecipeCardViewHolder(itemView: View) : RecipeViewHolder(itemView) {
        /**
         * Views are looked up once per holder. requireViewById throws if the inflated layout lacks
         * any of these ids.
         */
        private val imageView: ImageView = itemView.requireViewById(R.id.image)
        private val titleView: TextView = itemView.requireViewById(R.id.title)
        private val metaContainer: ViewGroup = itemView.requireViewById(R.id.meta_container)
        private val likesContainer: ViewGroup = itemView.requireViewById(R.id.likes_container)
        private val likesText: TextView = itemView.requireViewById(R.id.likes_text)
        private val prepTimeContainer: ViewGroup = itemView.requireViewById(R.id.prep_time_container)
        private val prepTimeText: TextView = itemView.requireViewById(R.id.prep_time_text)

        fun bind(context: Context, item: RecipeListItem.RecipeItem) {
            // The listener is replaced on every bind so that it captures the current item.
            // bindingAdapterPosition is read at click time and can be RecyclerView.NO_POSITION if
            // the row has just been removed.
            itemView.setOnClickListener {
                clickListener?.invoke(bindingAdapterPosition, item, this)
            }

            // Loading into the same recycled ImageView lets Glide cancel the request left over
            // from the row's previous item.
            Glide.with(context)
                .load(item.meals.image)
                .into(imageView)

            titleView.text = item.meals.title

            // Both branches set visibility so that a recycled row never keeps the likes from an
            // earlier recipe. A count of zero or less hides the block.
            if (item.meals.aggregateLikes > 0) {
                likesText.text = item.meals.aggregateLikes.toString()
                likesContainer.visibility = View.VISIBLE
            } else {
                likesContainer.visibility = View.GONE
            }

            if (item.meals.readyInMinutes > 0) {
                // A day is 1440 minutes. For example, 1500 gives "1d 1h 0m", 95 gives "1h 35m" and
                // 45 gives "45m".
                if (item.meals.readyInMinutes >= 1440) {
                    prepTimeText.text = String.format("%sd %sh %sm",
                        item.meals.readyInMinutes / 1440,
                        (item.meals.readyInMinutes % 1440) / 60,
                        item.meals.readyInMinutes % 60)
                } else if (item.meals.readyInMinutes >= 60) {
                    prepTimeText.text = String.format("%sh %sm",
                        item.meals.readyInMinutes / 60,
                        item.meals.readyInMinutes % 60)
                } else {
                    prepTimeText.text = String.format("%sm", item.meals.readyInMinutes)
                }
                prepTimeContainer.visibility = View.VISIBLE
            } else {
                prepTimeContainer.visibility = View.GONE
            }
        }
    }

    /**
     * View holder for a video feed item
     */
    class VideoCardViewHolder(itemView: View) : RecipeViewHolder(itemView) {
        /**
         * This layout needs all of the card ids plus ratings, views, save and video icon ids, or
         * construction throws.
         */
        private val imageView: ImageView = itemView.requireViewById(R.id.image)
        private val titleView: TextView = itemView.requireViewById(R.id.title)
        private val metaContainer: ViewGroup = itemView.requireViewById(R.id.meta_container)
        private val likesContainer: ViewGroup = itemView.requireViewById(R.id.likes_container)
        private val ratingsContainer: ViewGroup = itemView.requireViewById(R.id.ratings_container)
        private val viewsContainer: ViewGroup = itemView.requireViewById(R.id.views_container)
        private val likesText: TextView = itemView.requireViewById(R.id.likes_text)
        private val ratingsText: TextView = itemView.requireViewById(R.id.ratings_text)
        private val viewsText: TextView = itemView.requireViewById(R.id.views_text)
        private val prepTimeContainer: ViewGroup = itemView.requireViewById(R.id.prep_time_container)
        private val prepTimeText: TextView = itemView.requireViewById(R.id.prep_time_text)
        private val saveImage: ImageView = itemView.requireViewById(R.id.save_image)
        private val videoIcon: ImageView = itemView.requireViewById(R.id.iv_recipe_video)

        fun bind(context: Context, item: RecipeListItem.VideoItem) {
            itemView.setOnClickListener {
                clickListener?.invoke(bindingAdapterPosition, item, this)
            }

            Glide.with(context)
                .load(item.videos.thumbnail)
                .into(imageView)

            // Video cards always hide likes and prep time, so the meta container below stays
            // visible only if saveImage is visible, and this holder never changes that.
            likesContainer.visibility = View.GONE
            prepTimeContainer.visibility = View.GONE
            ratingsContainer.visibility = View.VISIBLE
            viewsContainer.visibility = View.VISIBLE
            videoIcon.visibility = View.VISIBLE

            titleView.text = item.videos.title
            // The rating is scaled by 5 and rounded half up to one decimal in the default locale.
            // For example, 0.75 becomes 3.75 and shows as "3.8".
            ratingsText.text = String.format("%.1f", item.videos.rating * 5)
            viewsText.text = item.videos.views.toString()

            // update visibility of meta container
            metaContainer.visibility =
                if (likesContainer.visibility == View.VISIBLE || prepTimeContainer.visibility == View.VISIBLE || saveImage.visibility == View.VISIBLE) View.VISIBLE
                else View.GONE
        }
    }

    /**
     * View holder for the feed item header
     */
    class HeaderViewHolder(itemView: View) : RecipeViewHolder(itemView) {
        private val titleView: TextView = itemView.requireViewById(R.id.tv_title)
        private val viewAllView: TextView = itemView.requireViewById(R.id.tv_view_all)

        /**
         * Only the view-all text is clickable, not the whole header row, and it reports the
         * SectionItem to the listener.
         */
        fun bind(context: Context, item: RecipeListItem.SectionItem) {
            titleView.text = item.title.asString(context)
            viewAllView.setOnClickListener {
                clickListener?.invoke(bindingAdapterPosition, item, this)
            }
        }
    }

    /**
     * View holder for the error / empty state
     */
    class EmptyStateViewHolder(itemView: View) : RecipeViewHolder(itemView) {
        private val emptyStateText = itemView.requireViewById<TextView>(R.id.empty_state_text)
        private val emptyStateButton = itemView.requireViewById<TextView>(R.id.empty_state_button)

        fun bind(context: Context, state: RecipeListItem.TextItem) {
            emptyStateText.text = state.text.asString(context)
            // The button passes the TextItem to the same listener, so the owner tells this action
            // apart from a card click by the item's type.
            emptyStateButton.setOnClickListener {
                clickListener?.invoke(bindingAdapterPosition, state, this)
            }
        }
    }
}
