/*
 * Shows recipe category meals as rows with a thumbnail, title, like count and saved marker, and
 * keeps a Firestore snapshot listener open for each row while its view is attached. On attach, the
 * item at the holder's position gives the meal id whose recipe document the holder itself listens
 * to; on detach, that listener is removed. Both steps share one SparseArray of registrations keyed
 * by the holder's identity hash. Snapshot events add the document's likes to the count set in
 * bind.
 */
package app.core

import android.content.Context
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.model.RecipeCategoryMeal
import timber.log.Timber

class RecipeCategoryAdapter(context: Context, listener: ItemClickListener<RecipeCategoryMeal>) :
    BaseItemAdapter<RecipeCategoryMeal, RecipeCategoryAdapter.RecipeViewHolder>(context, Glide.with(context),
        listener) {

    /**
     * Snapshot listener registrations, keyed by the identity hash of the holder they were
     * registered for.
     */
    private val registrations = SparseArray<ListenerRegistration>()

    private fun registerListener(holder: RecipeViewHolder, mealId: String) {
        val reference = FirestoreRefs.mealRecipe(mealId)
        // The holder receives the events; the returned registration is kept so unregisterListener
        // can remove it later.
        registrations.put(System.identityHashCode(holder), reference.addSnapshotListener(holder))
    }

    private fun unregisterListener(holder: RecipeViewHolder) {
        val key = System.identityHashCode(holder)
        // A holder with no entry is ignored; a found registration is removed from Firestore and
        // dropped from the map.
        registrations.get(key)?.let {
            it.remove()
            registrations.delete(key)
        }
    }

    override fun onBindViewHolder(
        viewHolder: RecipeViewHolder,
        item: RecipeCategoryMeal,
        position: Int
    ) {
        viewHolder?.bind(requestManager, item)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): RecipeViewHolder {
        return RecipeViewHolder(
            layoutInflater.inflate(
                R.layout.H,
                parent,
                false
            )
        )
    }

    override fun onViewAttachedToWindow(holder: RecipeViewHolder) {
        super.onViewAttachedToWindow(holder)
        // When getItem gives null, no listener is registered, and the later detach finds no entry
        // and does nothing.
        getItem(holder.bindingAdapterPosition)?.let {
            registerListener(holder, it.idMeal)
        }
    }

    override fun onViewDetachedFromWindow(viewHolder: RecipeViewHolder) {
        // Removing the listener stops snapshot updates for a row that is leaving the window.
        viewHolder?.let(this::unregisterListener)
        super.onViewDetachedFromWindow(viewHolder)
    }

    class RecipeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        EventListener<DocumentSnapshot> {
        /**
         * Likes from the last bound item; onEvent adds the document's likes on top of this base.
         */
        private var likeCount: Long = 0
        private val thumbnail: ImageView = itemView.findViewById(R.id.D)
        private val titleText: TextView = itemView.findViewById(R.id.i1)
        private val likesText: TextView = itemView.findViewById(R.id.U)
        private val savedIcon: ImageView = itemView.findViewById(R.id.O0)

        fun bind(requestManager: RequestManager, item: RecipeCategoryMeal) {
            likeCount = item.likes.toLong()
            requestManager.load(item.strMealThumb)
                .Y(R.drawable.c)
                .k(R.drawable.b)
                .into(thumbnail)
            titleText.text = item.strMeal
            likesText.text = item.likes.toString()
            // GONE, not INVISIBLE, so an unsaved row leaves no space for the icon.
            savedIcon.visibility = if (item.isSaved) View.VISIBLE else View.GONE
        }

        override fun onEvent(snapshot: DocumentSnapshot?, error: FirebaseFirestoreException?) {
            snapshot?.run {
                // With item likes 5 and a document "likes" of 3, the text gets 8; if the field is
                // missing, getLong gives null and 5 is used.
                val count = getLong("likes")?.let { it + likeCount } ?: likeCount
                likesText.text = likes(count)
            }
            // Errors are only logged, so the likes text keeps its last value.
            error?.let { Timber.e("onEver: snapshot error ${it.message}") }
        }
    }
}
