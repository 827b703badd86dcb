package app.core;

import android.view.View;

/**
 * Told when a list row is long-pressed, with the row's item and adapter position. Returning true
 * consumes the long press.
 */
public interface ItemLongClickListener<T> {
    boolean onItemLongClicked(View view, T item, int position);
}
