/*
 * Shows cuisines and ads in one list. Each item's view type, 1 for a CuisineItem and 52 for an ad
 * item, picks both the inflated layout and the holder class. The base adapter holds the items and
 * wires row taps, and cuisine rows load their thumbnail through the Glide request manager made for
 * the activity.
 */
package app.core

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.model.RecipeCuisine
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Cuisine rows (image and name) and native ad rows.
 */
class CuisineAdapter(activity: Activity, listener: ItemClickListener<ListItem>) :
    BaseItemAdapter<ListItem, RecyclerView.ViewHolder>(activity, Glide.with(activity), listener) {

    /**
     * View type 1 ties this item to the cuisine row layout and holder.
     */
    class CuisineItem(val cuisine: RecipeCuisine) : ListItem(1)

    class CuisineViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.requireViewById(R.id.category_image)
        private val name: TextView = itemView.requireViewById(R.id.category_name)

        fun bind(requestManager: RequestManager, item: CuisineItem) {
            // Shows the placeholder until the thumbnail arrives, and the error drawable if loading
            // fails.
            requestManager.load(item.cuisine.strCuisineThumb)
                .placeholder(R.drawable.c)
                .error(R.drawable.b)
                .into(image)
            name.text = item.cuisine.strCuisine
        }
    }

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    /**
     * A view type without a case throws here, so each new item kind needs its own layout case
     * added.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> CuisineViewHolder(inflater.inflate(R.layout.category_row, parent, false))
            52 -> LoadingViewHolder(inflater.inflate(R.layout.A, parent, false))
            else -> throw IllegalArgumentException("unrecognized view type, $viewType")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem, position: Int) {
        if (holder is CuisineViewHolder) {
            // The cast holds only while view type 1 is given to CuisineItem alone.
            holder.bind(requestManager, item as CuisineItem)
        } else if (holder is LoadingViewHolder) {
            holder.bind(item as NativeAdItem)
        }
    }
}
