/*
 * Supplies a RecyclerView with cocktail rows and native ad rows, picking the holder from each
 * item's view type. Each cocktail row is filled from its item when bound. While the row is
 * attached to the window, its holder also listens to the drink's Firestore document and rewrites
 * the like text on each snapshot. One registration per holder is kept in a map: attaching adds it
 * and detaching removes and cancels it, so the two calls must come in pairs. Ad rows bind their ad
 * item and start loading it if it has not loaded yet.
 */
package app.categories

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.Nullable
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseItemAdapter
import app.core.FirestoreRefs
import app.core.ItemClickListener
import app.core.ListItem
import app.core.LoadingViewHolder
import app.core.NativeAdItem

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.model.CocktailCategoryDrink

class CocktailAdapter(context: Context, itemClickListener: ItemClickListener<ListItem>) :
    BaseItemAdapter<ListItem, RecyclerView.ViewHolder>(
        context,
        Glide.with(context),
        itemClickListener
    ) {

    /**
     * Maps each attached cocktail holder to its live Firestore registration; entries are added on
     * attach and removed on detach.
     */
    private val listenerRegistrations = HashMap<RecyclerView.ViewHolder, ListenerRegistration>()

    /**
     * Registrations are keyed by the holder, and a later put for the same holder replaces the
     * stored entry.
     */
    private fun attachSnapshotListener(holder: CocktailViewHolder, id: String) {
        // The holder itself is the listener, so snapshot callbacks write straight into that row's
        // views.
        val listenerRegistration = FirestoreRefs
            .drinkRecipe(id)
            .addSnapshotListener(holder)
        listenerRegistrations[holder] = listenerRegistration
    }

    /**
     * Finds the registration by the holder, whatever position the row has by then.
     */
    private fun detachSnapshotListener(holder: CocktailViewHolder) {
        // The map's remove gives null when nothing was registered for this holder, for example
        // when attach found no CocktailItem, and then nothing is cancelled.
        listenerRegistrations.remove(holder)?.remove()
    }

    /**
     * The casts depend on each item's view type matching its holder: a CocktailViewHolder is
     * paired with a CocktailItem and a LoadingViewHolder with a NativeAdItem.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem, position: Int) {
        if (holder is CocktailViewHolder) {
            holder.bind(requestManager, item as CocktailItem)
        } else if (holder is LoadingViewHolder) {
            (item as NativeAdItem).run {
                holder.bind(this)
                // Loading starts only while the ad item reports it is not loaded, so rebinding a
                // loaded ad does not fetch it again.
                if (!isLoaded) load()
            }
        }
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 0 is the type CocktailItem passes to ListItem, and 52 is the type used for ad rows;
        // any other type throws.
        return when (viewType) {
            0 -> CocktailViewHolder(
                inflater.inflate(R.layout.I, parent, false)
            )
            52 -> LoadingViewHolder(
                inflater.inflate(R.layout.A, parent, false)
            )
            else -> throw IllegalArgumentException(
                "unrecognized view type, $viewType"
            )
        }
    }

    /**
     * The listener is attached after super, using the item at the holder's current binding
     * position; if that item is not a CocktailItem, no listener is registered.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (holder is CocktailViewHolder) {
            (getItem(holder.bindingAdapterPosition) as? CocktailItem)?.run {
                attachSnapshotListener(holder, cocktail.idDrink)
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        // The registration is cancelled before super, so the row stops receiving snapshot updates
        // while it is off the window.
        if (holder is CocktailViewHolder) {
            detachSnapshotListener(holder)
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Each item reports its own type, which lets cocktail and ad items share one list.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).getViewType()
    }

    /**
     * The row holder also serves as the Firestore listener for the drink it shows.
     */
    class CocktailViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), EventListener<DocumentSnapshot?> {

        private val image: ImageView = itemView.requireViewById(R.id.D)
        private val title: TextView = itemView.requireViewById(R.id.i1)

        // Meta data
        private val metaContainer: ViewGroup = itemView.requireViewById(R.id.Y)
        private val likesContainer: ViewGroup = itemView.requireViewById(R.id.T)
        private val likesText: TextView = itemView.requireViewById(R.id.U)
        private val prepTimeContainer: ViewGroup = itemView.requireViewById(R.id.u0)
        private val prepTimeText: TextView = itemView.requireViewById(R.id.v0)
        private val saveImage: ImageView = itemView.requireViewById(R.id.O0)

        /**
         * Holds the like count from the last bind; onEvent adds the snapshot's count to this base.
         */
        private var likes: Long? = 0

        @SuppressLint("SetTextI18n")
        fun bind(requestManager: RequestManager, item: CocktailItem) {
            // Stored first so that a later snapshot sums against this item, not a previous one; an
            // unknown count counts as 0.
            likes = item.cocktail.likes ?: 0
            requestManager
                .load(item.cocktail.strDrinkThumb)
                .placeholder(R.drawable.c)
                .error(R.drawable.b)
                .into(image)
            title.text = item.cocktail.strDrink

            // Show likes, and prep time if present; else hide
            item.cocktail.likes?.apply {
                // A count of 0 hides the likes block, just like a missing count.
                if (item.cocktail.likes > 0) {
                    likesText.text = item.cocktail.likes.toString()
                    likesContainer.visibility = View.VISIBLE
                } else {
                    likesContainer.visibility = View.GONE
                }
            } ?: run {
                likesContainer.visibility = View.GONE
            }
            item.cocktail.readyInMinutes?.apply {
                if (item.cocktail.readyInMinutes > 0) {
                    when {
                        // The duration is split into days, hours and minutes, so 1500 gives "1d 1h
                        // 0m", 90 gives "1h 30m" and 45 gives "45m".
                        item.cocktail.readyInMinutes >= 1440 -> {
                            prepTimeText.text = String.format(
                                "%sd %sh %sm",
                                item.cocktail.readyInMinutes / 1440,
                                item.cocktail.readyInMinutes / 60 % 24,
                                item.cocktail.readyInMinutes % 60
                            )
                        }
                        item.cocktail.readyInMinutes >= 60 -> {
                            prepTimeText.text = String.format(
                                "%sh %sm",
                                item.cocktail.readyInMinutes / 60,
                                item.cocktail.readyInMinutes % 60
                            )
                        }
                        else -> prepTimeText.text = String.format(
                            "%sm",
                            item.cocktail.readyInMinutes
                        )
                    }

                    // Any positive duration shows the prep time block; 0 or a negative value hides
                    // it.
                    prepTimeContainer.visibility = View.VISIBLE
                } else {
                    prepTimeContainer.visibility = View.GONE
                }
            } ?: run {
                prepTimeContainer.visibility = View.GONE
            }

            // Saved image
            saveImage.visibility = if (item.cocktail.isSaved) View.VISIBLE else View.GONE

            // Show the container if needed
            metaContainer.visibility =
                if (likesContainer.visibility == View.VISIBLE || prepTimeContainer.visibility == View.VISIBLE || saveImage.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }

        @SuppressLint("SetTextI18n")
        override fun onEvent(
            @Nullable snapshot: DocumentSnapshot?,
            @Nullable e: FirebaseFirestoreException?,
        ) {
            // A non-null snapshot is handled first; the error is logged only when no snapshot
            // arrived. Only the text changes here, so a hidden likes block stays hidden.
            if (snapshot != null) {
                // When the document has no "likes" field, getLong returns null and the text falls
                // back to the bound count alone.
                val likes = snapshot.getLong("likes")
                // Shows the bound count plus the snapshot's count, so 10 and 3 give "13".
                likesText.text = (if (likes != null) this.likes!! + likes else this.likes)!!.toString()
            } else if (e != null) {
                Logger.log("onEvent: snapshot error, %s", e.message)
            }
        }
    }

    /**
     * Passes view type 0, which onCreateViewHolder turns into a CocktailViewHolder.
     */
    class CocktailItem(val cocktail: CocktailCategoryDrink) : ListItem(0)

    companion object
}
