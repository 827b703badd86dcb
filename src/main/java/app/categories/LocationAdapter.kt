/*
 * Lists location search results as one-line text rows. It builds on BaseItemAdapter, handing it a
 * Glide request manager and the click listener, and supplies only row creation and binding. The
 * rows use the platform simple_list_item_1 layout.
 */
package app.categories

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.BaseItemAdapter
import app.core.ItemClickListener
import com.bumptech.glide.Glide
import com.belmerix.launcher3.location.LocationResult

class LocationAdapter(context: Context, clickListener: ItemClickListener<LocationResult>) :
    BaseItemAdapter<LocationResult, LocationAdapter.LocationViewHolder>(
        context,
        Glide.with(context),
        clickListener
    ) {

    override fun onBindViewHolder(
        holder: LocationViewHolder,
        item: LocationResult,
        position: Int
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup,
        viewType: Int
    ): LocationViewHolder {
        val view = layoutInflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false)
        return LocationViewHolder(view)
    }

    class LocationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * text1 is the single TextView inside simple_list_item_1, so requireViewById finds it
         * there and throws for any other layout.
         */
        private val nameView: TextView = itemView.requireViewById(android.R.id.text1)

        fun bind(item: LocationResult) {
            // An area name that is empty or made only of digits is skipped in favour of the
            // country. For example, name "Paris" with area1Name "75" shows "Paris, France", while
            // area1Name "Ile-de-France" shows "Paris, Ile-de-France".
            if (!TextUtils.isEmpty(item.area1Name)&& !TextUtils.isDigitsOnly(item.area1Name)) {
                nameView.text = String.format("%s, %s",  item.name, item.area1Name)
            } else {
                nameView.text = String.format("%s, %s",  item.name, item.countryName)
            }
        }
    }
}
