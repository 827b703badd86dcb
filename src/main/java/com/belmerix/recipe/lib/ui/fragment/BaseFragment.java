/*
 * Builds a list screen from a layout that holds a RecyclerView, a progress bar and an empty-state
 * text. The views are looked up in onViewCreated and dropped in onDestroyView. Subclasses supply
 * the layout, layout manager, decorations and adapter through the create hooks, which run on each
 * view creation in that order. Loading, empty visibility and empty text are kept in fields, so
 * values set while there is no view are replayed onto the new views. Row taps reach the subclass
 * through onItemClicked, which forwards to onItemClick.
 */
package com.belmerix.recipe.lib.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.recipe.lib.R;

import java.util.Collections;
import java.util.List;

import app.core.ItemClickListener;

/**
 * A list screen: a RecyclerView (id G0) with the subclass's layout manager, decorations and
 * adapter, a progress bar shown while loading, and an empty-state text. Row taps arrive in
 * onItemClick.
 */
public abstract class BaseFragment<T> extends Fragment implements ItemClickListener<T> {

    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    private TextView emptyView;
    /**
     * Starts true, so a fresh view shows its progress bar until a subclass calls
     * setLoading(false).
     */
    private boolean loading = true;
    private boolean emptyVisible;
    private String emptyText;

    protected int getLayoutResId() {
        return R.layout.fragment_base_list;
    }

    /**
     * Null by default, which leaves the list without an adapter until a subclass overrides this.
     */
    protected RecyclerView.Adapter<?> createAdapter() {
        return null;
    }

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(requireActivity());
    }

    protected List<RecyclerView.ItemDecoration> createItemDecorations() {
        return Collections.emptyList();
    }

    protected void onItemClick(View view, T item, int position) {
    }

    @Override
    public void onItemClicked(View view, T item, int position) {
        onItemClick(view, item, position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any of these views may be absent from a subclass's layout, so each later use checks for
        // null.
        recyclerView = view.findViewById(R.id.G0);
        progressBar = view.findViewById(R.id.progress_bar);
        emptyView = view.findViewById(R.id.empty_text);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(createLayoutManager());
            for (RecyclerView.ItemDecoration decoration : createItemDecorations()) {
                recyclerView.addItemDecoration(decoration);
            }
            // The adapter is set only after the layout manager and decorations are in place.
            recyclerView.setAdapter(createAdapter());
        }
        // Replays state onto the new views, whether it was set before the view existed or kept
        // from an earlier view.
        setLoading(loading);
        setEmptyVisible(emptyVisible);
        setEmptyText(emptyText);
    }

    @Override
    public void onDestroyView() {
        // Cleared so that a fragment kept without its view holds no views; until the next view
        // exists, the setters only record state.
        recyclerView = null;
        progressBar = null;
        emptyView = null;
        super.onDestroyView();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        if (progressBar != null) progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public boolean isEmptyVisible() {
        return emptyVisible;
    }

    public void setEmptyVisible(boolean visible) {
        this.emptyVisible = visible;
        if (emptyView != null) emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public String getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(String text) {
        this.emptyText = text;
        // A null text leaves whatever the view already shows instead of clearing it.
        if (emptyView != null && text != null) emptyView.setText(text);
    }

    /**
     * Titles the host screen.
     */
    public void setTitle(String title) {
        if (getActivity() != null) getActivity().setTitle(title);
    }

    public void scrollToPosition(int position) {
        if (recyclerView != null) recyclerView.scrollToPosition(position);
    }
}
