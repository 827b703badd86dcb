package com.belmerix.launcher3.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Starts dragging a list row, e.g. from its drag handle.
 */
public interface ItemDragListener {
    void startDrag(RecyclerView.ViewHolder viewHolder);
}
