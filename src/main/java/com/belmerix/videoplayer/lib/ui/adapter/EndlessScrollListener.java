/*
 * On every scroll event the listener reads the item count and last visible position from the
 * list's linear layout manager. Once the end is within five positions, it asks the optional
 * callback for more items. The owner then calls finishLoading() after the new items arrive.
 */
package com.belmerix.videoplayer.lib.ui.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Requests more items as the list nears its end, and waits for finishLoading() before requesting
 * again.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager mLayoutManager;

    private final OnLoadMoreListener mListener;
    private int mTotalItemCount;
    private int mLastVisibleItem;
    private boolean mLoading;

    /**
     * The RecyclerView must already have its layout manager set, and it must be a
     * LinearLayoutManager, otherwise construction throws.
     */
    public EndlessScrollListener(@NonNull RecyclerView recyclerView, @Nullable OnLoadMoreListener listener) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("RecyclerView layout manager must be instance of LinearLayoutManager");
        }

        mLayoutManager = (LinearLayoutManager) layoutManager;
        mListener = listener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        mTotalItemCount = mLayoutManager.getItemCount();
        mLastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
        // With 20 items and item 15 last visible, 20 <= 15 + 5 holds and a load is requested; with
        // item 14 last visible it does not.
        if (!mLoading && mTotalItemCount <= (mLastVisibleItem + VISIBLE_THRESHOLD)) {
            if (mListener != null && mListener.onLoadMore()) {
                // Only a listener that returns true blocks further requests until finishLoading()
                // clears the flag.
                mLoading = true;
            }
        }
    }

    public void finishLoading() {
        mLoading = false;
    }

    public interface OnLoadMoreListener {
        boolean onLoadMore();
    }
}
