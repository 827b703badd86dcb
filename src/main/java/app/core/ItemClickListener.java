package app.core;

import android.view.View;

/**
 * Told when a list row is tapped, with the row's item and adapter position.
 */
public interface ItemClickListener<T> {
    void onItemClicked(View view, T item, int position);
}
