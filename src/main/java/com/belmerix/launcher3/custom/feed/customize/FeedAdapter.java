/*
 * Shows the customize rows from the list handed to the constructor. The adapter keeps that list
 * itself, so getItems and moveItem work on the caller's own list. A press on a row's handle asks
 * the drag listener to start dragging. A switch change goes to the listener, whose refusal makes
 * the row rebind from the item's stored state.
 */
package com.belmerix.launcher3.custom.feed.customize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.launcher3.view.ItemDragListener;
import com.home.recipes.food.drink.R;

import java.util.Collections;
import java.util.List;

import o.CustomizeItem;

/**
 * The feed's cards as rows: the card's title, a switch that turns it on or off and a handle to
 * drag it to another place.
 */
public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.ViewHolder> {

    /** Asked when a row's switch is turned; false keeps the card off. */
    public interface FeedAdapterListener {
        /**
         * Returns whether the change was accepted; on false the row is redrawn from
         * item.isEnabled().
         */
        boolean setItemEnabled(CustomizeItem customizeItem, boolean isEnabled);
    }

    private final Context context;
    private final List<CustomizeItem> items;
    private final ItemDragListener dragListener;
    private final FeedAdapterListener listener;

    public FeedAdapter(Context context, List<CustomizeItem> items, ItemDragListener dragListener,
            FeedAdapterListener listener) {
        this.context = context;
        this.items = items;
        this.dragListener = dragListener;
        this.listener = listener;
    }

    public List<CustomizeItem> getItems() {
        return items;
    }

    /**
     * Rejects indexes out of range and equal ones with false. Otherwise it swaps the two entries:
     * moving 0 to 1 in [A, B, C] gives [B, A, C].
     */
    public boolean moveItem(int from, int to) {
        if (from < 0 || to < 0 || from >= items.size() || to >= items.size() || from == to) {
            return false;
        }
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
        return true;
    }

    /**
     * Finds the row by indexOf, so equals and the first match decide; an item not in the list
     * changes nothing.
     */
    public void updateItemEnabled(CustomizeItem customizeItem, boolean enabled) {
        int position = items.indexOf(customizeItem);
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is not attached here; RecyclerView adds it itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.customize_feed_item, parent, false));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CustomizeItem item = items.get(position);
        holder.title.setText(item.getTitle(context));
        // Clears the listener a recycled holder still carries, so that setChecked for the new item
        // does not fire it with the old row's item.
        holder.enabled.setOnCheckedChangeListener(null);
        holder.enabled.setChecked(item.isEnabled());
        holder.enabled.setOnCheckedChangeListener((button, isChecked) -> {
            if (!listener.setItemEnabled(item, isChecked)) {
                // Rebinding sets the switch back from item.isEnabled(). For example, a refused
                // switch-on returns to off.
                notifyItemChanged(holder.getBindingAdapterPosition());
            }
        });
        holder.dragHandle.setOnTouchListener((v, event) -> {
            // Only the first touch starts a drag. Returning false leaves the event to the handle's
            // other handlers.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                dragListener.startDrag(holder);
            }
            return false;
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the title, switch and handle once per row view so that binding does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final CompoundButton enabled;
        final View dragHandle;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.feed_item_title);
            enabled = itemView.findViewById(R.id.feed_item_enabled);
            dragHandle = itemView.findViewById(R.id.feed_item_drag_handle);
        }
    }
}
