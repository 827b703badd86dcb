package common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces the list's outer edges: [px] above the first row, below the last and on both sides.
 */
class EdgeItemDecoration(private val px: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val top = if (position == 0) px else 0
        val bottom = if (position == state.itemCount - 1) px else 0
        outRect.set(px, top, px, bottom)
    }
}
