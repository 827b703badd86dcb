package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items. Subclasses create rows from the inflater and bind each row
 * with its item; a row tap reaches the click listener with the item and position.
 */
public abstract class BaseItemAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final Context context;
    private final RequestManager requestManager;
    private final ItemClickListener<T> listener;
    protected final List<T> items = new ArrayList<>();

    public BaseItemAdapter(Context context, RequestManager requestManager, ItemClickListener<T> listener) {
        this.context = context;
        this.requestManager = requestManager;
        this.listener = listener;
    }

    public RequestManager getRequestManager() {
        return requestManager;
    }

    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * Replaces the items and redraws every row.
     */
    public void setItems(List<T> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the items after the current ones.
     */
    public void addItems(List<T> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    /**
     * Removes every item and redraws.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(VH holder, T item, int position);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        final T item = items.get(position);
        if (listener != null) {
            holder.itemView.setOnClickListener(v -> listener.onItemClicked(v, item, holder.getBindingAdapterPosition()));
        }
        onBindViewHolder(holder, item, position);
    }
}
