/*
 * Shows meal types as rows with a thumbnail and a name, mixed with native ad rows. The base
 * adapter is given Glide.with(activity) and the listener, and it supplies getItem and
 * requestManager. Each item carries its own view type, 1 for a meal type and 52 for an ad.
 * onCreateViewHolder builds the matching holder from that type, and onBindViewHolder casts the
 * item to the type that holder expects.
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
import com.belmerix.recipe.lib.model.RecipeMealType
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

/**
 * Meal-type rows (image and name) and native ad rows.
 */
class MealTypesAdapter(activity: Activity, listener: ItemClickListener<ListItem>) :
    BaseItemAdapter<ListItem, RecyclerView.ViewHolder>(activity, Glide.with(activity), listener) {

    class MealTypeItem(val mealType: RecipeMealType) : ListItem(1)

    class MealTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val image: ImageView = itemView.requireViewById(R.id.category_image)
        private val name: TextView = itemView.requireViewById(R.id.category_name)

        fun bind(requestManager: RequestManager, item: MealTypeItem) {
            // The placeholder shows while the thumbnail loads, and the error drawable replaces it
            // when the load fails.
            requestManager.load(item.mealType.strMealTypeThumb)
                .placeholder(R.drawable.c)
                .error(R.drawable.b)
                .into(image)
            name.text = item.mealType.strMealType
        }
    }

    override fun getItemViewType(position: Int): Int = getItem(position).viewType

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1 -> MealTypeViewHolder(inflater.inflate(R.layout.category_row, parent, false))
            // Ad rows use LoadingViewHolder, and any view type other than 1 or 52 throws.
            52 -> LoadingViewHolder(inflater.inflate(R.layout.A, parent, false))
            else -> throw IllegalArgumentException("unrecognized view type, $viewType")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem, position: Int) {
        if (holder is MealTypeViewHolder) {
            holder.bind(requestManager, item as MealTypeItem)
        } else if (holder is LoadingViewHolder) {
            holder.bind(item as NativeAdItem)
        }
    }
}
