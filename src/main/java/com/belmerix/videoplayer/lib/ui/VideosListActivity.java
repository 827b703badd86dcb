/*
 * Lists trending videos and grows the list one page at a time. onCreate gives the adapter an empty
 * list. It then attaches an EndlessScrollListener that calls loadNextPage near the end of the
 * list, and asks for the first page itself. Each page is an observed response from VideoViewModel.
 * A non-empty body appends its videos and calls finishLoading, which lets the listener ask again.
 * The page counter is shared by all these calls and only grows.
 */
package com.belmerix.videoplayer.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.videoplayer.lib.R;
import com.belmerix.videoplayer.lib.model.Video;
import com.belmerix.videoplayer.lib.model.VideosResponse;
import com.belmerix.videoplayer.lib.ui.adapter.EndlessScrollListener;
import com.belmerix.videoplayer.lib.ui.adapter.VideoClickListener;
import com.belmerix.videoplayer.lib.ui.adapter.VideoItemHolder;
import com.belmerix.videoplayer.lib.ui.adapter.VideosAdapter;

import java.util.ArrayList;

import app.VideoViewModel;

/**
 * The trending videos, page by page as the list nears its end; a tap plays the video.
 */
public class VideosListActivity extends BaseVideoActivity {

    private Adapter adapter;
    private EndlessScrollListener scrollListener;
    private VideoViewModel viewModel;
    /**
     * Holds the last page asked for. It starts at 0, so the request from onCreate is for page 1.
     */
    private int page;

    public static void start(Context context) {
        context.startActivity(new Intent(context, VideosListActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vpl_activity_video_list);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(R.string.vpl_activity_video_list_title);
        viewModel = new ViewModelProvider(this).get(VideoViewModel.class);

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        adapter = new Adapter(this, this);
        // The list starts empty, and every page is appended to it later through addItems.
        adapter.setItems(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        scrollListener = new EndlessScrollListener(recyclerView, this::loadNextPage);
        recyclerView.addOnScrollListener(scrollListener);
        // The first page is asked for directly. Later pages come only through the scroll listener.
        loadNextPage();
    }

    /**
     * An empty or failed page leaves the listener waiting, so no further page is asked for.
     */
    private boolean loadNextPage() {
        // The counter goes up before the request, so a page that comes back empty still counts as
        // asked for.
        page++;
        // Each call adds a new observation, and it lives only as long as this activity's
        // lifecycle.
        viewModel.loadTrending(page).observe(this, response -> {
            VideosResponse body = response.body();
            if (body != null && body.getVideos() != null && !body.getVideos().isEmpty()) {
                adapter.addItems(body.getVideos());
                // Only a page that holds videos releases the listener. Without this call, no
                // further page is ever requested.
                scrollListener.finishLoading();
            }
        });
        return true;
    }

    @Override
    public void onVideoClick(int position, Video video) {
        VideoPlayerActivity.start(this, video, true);
    }

    @Override
    public String getScreenName() {
        return "videos_list";
    }

    static class Adapter extends VideosAdapter<VideoItemHolder> {

        Adapter(Context context, VideoClickListener listener) {
            super(context, listener);
        }

        @NonNull
        @Override
        public VideoItemHolder onCreateViewHolder(LayoutInflater layoutInflater, @NonNull ViewGroup parent, int viewType) {
            // The row is inflated without attaching it to the parent, because RecyclerView
            // attaches rows itself.
            return new VideoItemHolder(layoutInflater.inflate(R.layout.vpl_video_list_item, parent, false));
        }
    }
}
