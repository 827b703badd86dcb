package app.core

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces list rows: [spacing] below each row (and above the first one with [includeEdge]) and
 * [spacingSide] on its left and right. Only rows whose position passes [applyInsets] are spaced.
 */
open class SpacingItemDecoration @JvmOverloads constructor(
    private val spacing: Int,
    private val spacingSide: Int = spacing,
    private val includeEdge: Boolean = false
) : RecyclerView.ItemDecoration() {

    open fun applyInsets(position: Int): Boolean = true

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (!applyInsets(position)) {
            return
        }
        val top = if (includeEdge && position == 0) spacing else 0
        outRect.set(spacingSide, top, spacingSide, spacing)
    }
}
