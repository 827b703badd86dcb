/*
 * Stand-in for sticky-headers (org.zakariya.stickyheaders, not served by a registry): a plain
 * layout manager that lays the items out in a vertical list; section headers scroll with the items
 * instead of sticking.
 */
package org.zakariya.stickyheaders;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Lays items out top to bottom and tells which are on screen. */
public class StickyHeaderLayoutManager extends LinearLayoutManager {

    @Nullable
    private RecyclerView recyclerView;

    public StickyHeaderLayoutManager() {
        super(null, RecyclerView.VERTICAL, false);
    }

    /** The constructor a layout's app:layoutManager attribute uses. */
    public StickyHeaderLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, RecyclerView.VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerView = null;
    }

    /** The view holder of the topmost item on screen (wholly on screen if asked), or null. */
    @Nullable
    public RecyclerView.ViewHolder getFirstVisibleItemViewHolder(boolean fullyVisibleOnly) {
        return holderAt(fullyVisibleOnly ? findFirstCompletelyVisibleItemPosition() : findFirstVisibleItemPosition());
    }

    /** The view holder of the bottommost item on screen (wholly on screen if asked), or null. */
    @Nullable
    public RecyclerView.ViewHolder getLastVisibleItemViewHolder(boolean fullyVisibleOnly) {
        return holderAt(fullyVisibleOnly ? findLastCompletelyVisibleItemPosition() : findLastVisibleItemPosition());
    }

    @Nullable
    private RecyclerView.ViewHolder holderAt(int position) {
        if (position == RecyclerView.NO_POSITION || recyclerView == null) {
            return null;
        }
        View view = findViewByPosition(position);
        return view == null ? null : recyclerView.getChildViewHolder(view);
    }
}
