/*
 * Binds a list of Video items to holders that subclasses create through the inflater-taking
 * onCreateViewHolder overload. Every holder shares one Glide request manager whose default options
 * show the placeholder while loading, on error and for a null model. Each row click is passed to
 * the listener with its position and video.
 */
package com.belmerix.videoplayer.lib.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.belmerix.videoplayer.lib.R;
import com.belmerix.videoplayer.lib.model.Video;

import java.util.List;

import com.bumptech.glide.request.RequestOptions;

public abstract class VideosAdapter<T extends VideoItemHolder> extends RecyclerView.Adapter<T> {

    private final LayoutInflater mLayoutInflater;
    private final VideoClickListener mListener;
    private final RequestManager mRequestManager;
    private List<Video> mItems;

    protected VideosAdapter(Context context, VideoClickListener listener) {
        mLayoutInflater = LayoutInflater.from(context);
        mListener = listener;
        mRequestManager = Glide.with(context)
                .applyDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.vpl_video_thumbnail_placeholder)
                        .error(R.drawable.vpl_video_thumbnail_placeholder)
                        .fallback(R.drawable.vpl_video_thumbnail_placeholder));
    }

    private void dispatchVideoClick(int position, View v) {
        mListener.onVideoClick(position, getItem(position));
    }

    private Video getItem(int position) {
        return mItems.get(position);
    }

    /**
     * setItems must already have supplied a list that accepts additions. New rows are announced
     * from the old count, so 10 items plus 5 notifies positions 10 to 14.
     */
    public void addItems(List<Video> items) {
        int itemCount = getItemCount();
        mItems.addAll(items);
        notifyItemRangeInserted(itemCount, items.size());
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull T holder, int position) {
        // The click listener keeps the position given at this bind.
        holder.itemView.setOnClickListener(v -> dispatchVideoClick(position, v));
        holder.bindTo(getItem(position), mRequestManager);
    }

    @NonNull
    public abstract T onCreateViewHolder(LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType);

    @NonNull
    @Override
    public T onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolder(mLayoutInflater, parent, viewType);
    }

    /**
     * The list is kept by reference, and every row is rebound.
     */
    public void setItems(List<Video> items) {
        mItems = items;
        notifyDataSetChanged();
    }
}
