/*
 * Moves one ad view into whichever recycled row binds it, and does nothing when it is already
 * there.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Ad row (R.layout.A): its container shows the item's ad view.
 */
class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(item: NativeAdItem) {
        val container = itemView as ViewGroup
        val adView = item.adView
        if (adView.parent === container) {
            return
        }
        (adView.parent as? ViewGroup)?.removeView(adView)
        container.removeAllViews()
        container.addView(adView)
    }
}
