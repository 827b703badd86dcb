package app.categories

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.home.recipes.food.drink.R

/**
 * View holders for displaying the different types of items in the recipe list
 */
sealed class RecipeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set by the owner of the holder; while it is null, clicks are ignored.
     */
    var clickListener: ((View, RecipeListItem, Int) -> Unit)? = null

    /**
     * View holder for a recipe feed item
     */
    class RecipeCardViewHolder(itemView: View) : RecipeViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.image)
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val metaContainer: ViewGroup = itemView.findViewById(R.id.meta_container)
        private val likesContainer: ViewGroup = itemView.findViewById(R.id.likes_container)
        private val likesText: TextView = itemView.findViewById(R.id.likes_text)
        private val prepTimeContainer: ViewGroup = itemView.findViewById(R.id.prep_time_container)
        private val prepTimeText: TextView = itemView.findViewById(R.id.prep_time_text)
        private var recipeId: Long? = 0L

        fun bind(context: Context, item: RecipeListItem.FeedItemRecipe) {
            // The position is read when the click happens, not at bind time, so it can be
            // RecyclerView.NO_POSITION (-1) if the item was removed.
            itemView.setOnClickListener { v ->
                clickListener?.invoke(v, item, bindingAdapterPosition)
            }

            Glide.with(context)
                .load(item.data.image)
                .into(imageView)

            titleView.text = item.data.title

            // A zero or negative like count hides the whole likes row instead of showing 0.
            if (item.data.aggregateLikes > 0) {
                likesText.text = item.data.aggregateLikes.toString()
                likesContainer.visibility = View.VISIBLE
            } else {
                likesContainer.visibility = View.GONE
            }

            if (item.data.readyInMinutes > 0) {
                // Example: 1500 minutes gives "1d 1h 0m", because 1500 / 1440 = 1 and (1500 %
                // 1440) / 60 = 1.
                if (item.data.readyInMinutes >= 1440) {
                    prepTimeText.text = String.format("%sd %sh %sm",
                        item.data.readyInMinutes / 1440,
                        (item.data.readyInMinutes % 1440) / 60,
                        item.data.readyInMinutes % 60)
                } else if (item.data.readyInMinutes >= 60) {
                    // Example: 135 minutes gives "2h 15m".
                    prepTimeText.text = String.format("%sh %sm",
                        item.data.readyInMinutes / 60,
                        item.data.readyInMinutes % 60)
                } else {
                    prepTimeText.text = String.format("%sm", item.data.readyInMinutes)
                }
                prepTimeContainer.visibility = View.VISIBLE
            } else {
                // Every branch sets visibility, so a recycled view never keeps the prep-time row
                // of an earlier recipe.
                prepTimeContainer.visibility = View.GONE
            }
        }
    }

    /**
     * View holder for a video feed item
     */
    class VideoCardViewHolder(itemView: View) : RecipeViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById(R.id.image)
        private val titleView: TextView = itemView.findViewById(R.id.title)
        private val metaContainer: ViewGroup = itemView.findViewById(R.id.meta_container)
        private val likesContainer: ViewGroup = itemView.findViewById(R.id.likes_container)
        private val ratingsContainer: ViewGroup = itemView.findViewById(R.id.ratings_container)
        private val viewsContainer: ViewGroup = itemView.findViewById(R.id.views_container)
        private val likesText: TextView = itemView.findViewById(R.id.likes_text)
        private val ratingsText: TextView = itemView.findViewById(R.id.ratings_text)
        private val viewsText: TextView = itemView.findViewById(R.id.views_text)
        private val prepTimeContainer: ViewGroup = itemView.findViewById(R.id.prep_time_container)
        private val prepTimeText: TextView = itemView.findViewById(R.id.prep_time_text)
        private val saveImage: ImageView = itemView.findViewById(R.id.save_image)
        private val videoIcon: ImageView = itemView.findViewById(R.id.iv_recipe_video)
        private var videoId: Long? = 0L

        fun bind(context: Context, item: RecipeListItem.FeedItemVideo) {
            itemView.setOnClickListener { v ->
                clickListener?.invoke(v, item, bindingAdapterPosition)
            }

            Glide.with(context)
                .load(item.data.thumbnail)
                .into(imageView)

            // Every visibility is set on each bind, so a recycled view never shows state left over
            // from an earlier item.
            likesContainer.visibility = View.GONE
            prepTimeContainer.visibility = View.GONE
            ratingsContainer.visibility = View.VISIBLE
            viewsContainer.visibility = View.VISIBLE
            videoIcon.visibility = View.VISIBLE

            titleView.text = item.data.title
            // The rating is scaled by 5 and shown with one decimal; 0.84 becomes "4.2". The
            // separator follows the default locale.
            ratingsText.text = String.format("%.1f", item.data.rating * 5)
            viewsText.text = item.data.views.toString()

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
        private val titleView: TextView = itemView.findViewById(R.id.tv_title)
        private val viewAllView: TextView = itemView.findViewById(R.id.tv_view_all)

        fun bind(context: Context, title: RecipeListItem.FeedItemHeader) {
            titleView.text = title.data.asString(context)
            // Only the "view all" text reacts to clicks, and it passes the header item to the
            // listener.
            viewAllView.setOnClickListener { v ->
                clickListener?.invoke(v, title, bindingAdapterPosition)
            }
        }
    }

    /**
     * View holder for the error / empty state
     */
    class EmptyStateViewHolder(itemView: View) : RecipeViewHolder(itemView) {
        private val emptyStateText = itemView.findViewById<TextView>(R.id.empty_state_text)
        private val emptyStateButton = itemView.findViewById<TextView>(R.id.empty_state_button)

        fun bind(context: Context, state: RecipeListItem.ErrorItem) {
            emptyStateText.text = state.data.asString(context)
            // Only the button reacts to clicks, and it passes the error item to the listener.
            emptyStateButton.setOnClickListener { v ->
                clickListener?.invoke(v, state, bindingAdapterPosition)
            }
        }
    }
}
