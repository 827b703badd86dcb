/*
 * Watches a RecyclerView's scrolling and asks a callback for more items once the last visible row
 * comes within five of the end. A loading flag blocks further requests while one is running. The
 * callback's return value sets the flag, and finishLoading clears it.
 */
package com.belmerix.spoco.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    public interface OnLoadMoreListener {
        /**
         * Return true when a load has started, so requests pause until finishLoading is called;
         * return false to let the next scroll event try again.
         */
        boolean loadMore();
    }

    private final LinearLayoutManager layoutManager;
    private final OnLoadMoreListener loadMoreListener;

    private boolean isLoading;
    private int totalItemCount, lastVisibleItem;

    public EndlessScrollListener(RecyclerView recyclerView, OnLoadMoreListener loadMoreListener) {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Item counts and positions come from LinearLayoutManager methods, so any other layout
        // manager is rejected when the listener is built.
        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new IllegalArgumentException("RecyclerView layout manager must be instance of LinearLayoutManager");
        }
        this.layoutManager = (LinearLayoutManager) layoutManager;
        this.loadMoreListener = loadMoreListener;
    }

    public void finishLoading() {
        isLoading = false;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        totalItemCount = layoutManager.getItemCount();
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Request more items once the last visible item is within 5 of the end
        if (!isLoading && totalItemCount <= (lastVisibleItem + 5)) {
            if (loadMoreListener != null) {
                final boolean isLoadInProgress = loadMoreListener.loadMore();
                isLoading = isLoadInProgress;
            }
        }
    }
}
