/*
 * Shows ListItem rows in a RecyclerView with three layouts: recipe cards, section titles and a
 * loading row. Each item's viewType picks the layout. Recipe cards are bound from
 * RecipeCategoryMeal data, with images loaded through Glide. While a card is attached to the
 * window, it listens to its recipe's Firestore document so the likes label follows live snapshots.
 * The registrations map ties each attached RecipeViewHolder to its listener: attach adds an entry,
 * and detach removes and cancels it, so a detached holder stops receiving updates.
 */
package app.core

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.model.RecipeCategoryMeal
import timber.log.Timber

class RecipeListAdapter(context: Context, listener: ItemClickListener<ListItem>) : BaseItemAdapter<ListItem, ViewHolder>(
    context, Glide.with(context), listener
) {
    companion object

    /**
     * The view holder for the recipe.
     */
    class RecipeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), EventListener<DocumentSnapshot> {
        /**
         * Views are looked up once per holder. requireViewById throws if the inflated layout lacks
         * the id.
         */
        private val image: ImageView = itemView.requireViewById(R.id.D)
        private val titleText: TextView = itemView.requireViewById(R.id.i1)
        private val metaContainer: ViewGroup = itemView.requireViewById(R.id.Y)
        private val likesContainer: ViewGroup = itemView.requireViewById(R.id.T)
        private val likesText: TextView = itemView.requireViewById(R.id.U)
        private val timeContainer: ViewGroup = itemView.requireViewById(R.id.u0)
        private val timeText: TextView = itemView.requireViewById(R.id.v0)
        private val savedIcon: ImageView = itemView.requireViewById(R.id.O0)
        /**
         * Likes from the last bind (0 when unknown). Live snapshot counts are added on top of this
         * value.
         */
        private var likesCount: Long? = 0L

        fun bindRecipe(
            requestManager: RequestManager, item: RecipeItem
        ) {
            // A null like count is stored as 0, so onEvent always has a base to add to.
            likesCount = item.recipe.likes ?: 0L

            // Glide shows the placeholder while the image loads and the error drawable if the load
            // fails.
            requestManager
                .load(item.recipe.strMealThumb)
                .placeholder(R.drawable.c)
                .error(R.drawable.b)
                .into(image)

            titleText.text = item.recipe.strMeal

            // The likes row is shown only for a positive count; both null and 0 hide it.
            if (item.recipe.likes != null) {
                if (item.recipe.likes!! > 0) {
                    likesText.text = item.recipe.likes.toString()
                    likesContainer.visibility = VISIBLE
                } else {
                    likesContainer.visibility = GONE
                }
            } else {
                likesContainer.visibility = GONE
            }

            if (item.recipe.readyInMinutes != null) {
                val totalMin = item.recipe.readyInMinutes

                // Example: 1500 minutes gives "1d 1h 0m", 135 gives "2h 15m" and 45 gives "45m".
                // Zero or negative values hide the row.
                if (totalMin!! > 0) {
                    if (totalMin >= 24 * 60) {
                        val days = totalMin / (60 * 24)
                        val hours = totalMin / 60 % 24
                        val minutes = totalMin % 60
                        timeText.text = String.format("%sd %sh %sm", days, hours, minutes)
                    } else if (totalMin >= 60) {
                        val hours = totalMin / 60
                        val minutes = totalMin % 60
                        timeText.text = String.format("%sh %sm", hours, minutes)
                    } else {
                        timeText.text = String.format("%sm", totalMin)
                    }
                    timeContainer.visibility = VISIBLE
                } else {
                    timeContainer.visibility = GONE
                }
            } else {
                timeContainer.visibility = GONE
            }

            savedIcon.visibility = if (item.recipe.isSaved) VISIBLE else GONE

            // This runs after all three children are set, and hides the meta row when none of them
            // is visible.
            metaContainer.visibility = if (likesContainer.visibility == VISIBLE || timeContainer.visibility == VISIBLE || savedIcon.visibility == VISIBLE) VISIBLE else GONE

        }

        /**
         * The label becomes the bind-time likes plus the document's likes field, for example 3 + 5
         * shows "8". A missing field shows the bind-time count alone. Only the text changes here;
         * the container's visibility stays as bindRecipe left it.
         */
        override fun onEvent(value: DocumentSnapshot?, error: FirebaseFirestoreException?) {
            if (value != null) {
                val count: Long? = value.getLong("likes")
                likesText.text = if (count != null) {
                    (likesCount!! + count).toString()
                } else {
                    likesCount!!.toString()
                }
            } else if (error != null) {
                // Errors are only logged, and the label keeps its last text.
                Timber.e("onEvent: snapshot error, %s", error.message)
            }
        }
    }

    /**
     * The view holder for the title.
     */
    class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), EventListener<DocumentSnapshot> {
        private val titleView: TextView = itemView.requireViewById(R.id.h1)

        fun bindTitle(item: TitleItem) {
            titleView.text = item.text
        }

        /**
         * This holder never gets a listener, because onViewAttachedToWindow registers only
         * RecipeViewHolder instances.
         */
        override fun onEvent(value: DocumentSnapshot?, error: FirebaseFirestoreException?) { /* no-op */
        }
    }

    /**
     * Registrations are keyed by row holder, taken when the row is attached.
     */
    private val registrations = HashMap<ViewHolder, ListenerRegistration>()

    private fun registerSnapshotListener(
        viewHolder: RecipeViewHolder, recipeId: String
    ) {
        val doc: DocumentReference = FirestoreRefs.mealRecipe(recipeId)
        // The listener is the holder itself, so its onEvent receives every snapshot of that recipe
        // document.
        registrations[viewHolder] = doc.addSnapshotListener(viewHolder)
    }

    private fun unregisterSnapshotListener(
        viewHolder: RecipeViewHolder
    ) {
        // remove returns null for a holder that was never registered, so detaching an unregistered
        // holder does nothing.
        registrations.remove(viewHolder)?.remove()
    }

    /**
     * The item is cast to the type that matches the holder; a mismatch throws ClassCastException.
     */
    override fun onBindViewHolder(holder: ViewHolder, item: ListItem, position: Int) {
        if (holder is RecipeViewHolder) {
            holder.bindRecipe(requestManager, item as RecipeItem)
        } else if (holder is TitleViewHolder) {
            holder.bindTitle(item as TitleItem)
        } else if (holder is LoadingViewHolder) {
            val nativeAdItem: NativeAdItem = item as NativeAdItem
            holder.bind(nativeAdItem)

            // A load starts only while the item reports that it is not loaded yet, so rebinding
            // the same item does not start another one.
            if (!nativeAdItem.isLoaded) {
                nativeAdItem.load()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The type comes from the item itself: RecipeItem gives 1 and TitleItem gives 0, matching
        // the branches in onCreateViewHolder.
        val item: ListItem = getItem(position) as ListItem
        return item.viewType
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup, viewType: Int
    ): ViewHolder {
        return when (viewType) {
            1 -> {
                // attachToRoot is false because the RecyclerView adds the view itself.
                val view: View = layoutInflater.inflate(R.layout.I, viewGroup, false)
                RecipeViewHolder(view)
            }

            0 -> {
                val view: View = layoutInflater.inflate(R.layout.P, viewGroup, false)
                TitleViewHolder(view)
            }

            52 -> {
                val view: View = layoutInflater.inflate(R.layout.A, viewGroup, false)
                LoadingViewHolder(view)
            }

            else -> {
                // Any type without a layout here fails fast instead of producing a blank row.
                throw IllegalArgumentException("unrecognized view type, $viewType")
            }
        }
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is RecipeViewHolder) {
            // The item is read at attach time, and the listener is registered for that recipe's
            // idMeal.
            val item: ListItem = getItem(holder.getBindingAdapterPosition()) as ListItem

            if (item is RecipeItem) {
                val mealId: String = item.recipe.idMeal
                registerSnapshotListener(holder, mealId)
            }
        }
    }

    /**
     * The listener is removed before super runs.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        if (holder is RecipeViewHolder) {
            unregisterSnapshotListener(holder)
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * The view type 1 passed here selects the recipe card layout.
     */
    class RecipeItem(val recipe: RecipeCategoryMeal) : ListItem(
        1
    )

    class TitleItem(val text: String) : ListItem(
        0
    )
}
