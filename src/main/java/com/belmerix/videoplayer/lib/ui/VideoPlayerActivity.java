/*
 * Plays one video in a player fragment chosen by its provider, fills a header with title, channel,
 * view count and provider icon, and lists shuffled related videos below it with native ads placed
 * between them. onCreate reads the video from the Intent, wraps the list adapter in a
 * MaxRecyclerAdapter, then calls showPlayerFragment, loadVideoInfo and loadRelatedVideos;
 * onVideoClick runs the same three calls for a tapped related video. Both loads observe results
 * from VideoViewModel, which arrive in onInfoResponse and onRelatedResponse and update the views.
 * currentVideo is the state that the player, the related query and the overflow menu all read, so
 * it must be set before any of them runs.
 */
package com.belmerix.videoplayer.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.widget.ImageViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings;
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.home.recipes.food.drink.R;
import com.belmerix.ads.ui.binding.MaxNativeAdViewBindings;
import com.belmerix.ads.view.ReportingAdPlacerListener;
import com.belmerix.videoplayer.lib.model.InfoResponse;
import com.belmerix.videoplayer.lib.model.RelatedResponse;
import com.belmerix.videoplayer.lib.model.Video;
import com.belmerix.videoplayer.lib.ui.adapter.VideoClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;
import app.core.AnalyticsLogger;
import app.core.BaseItemAdapter;
import app.core.VideoViewHolder;
import app.categories.Logger;
import app.PlayerFragment;
import app.core.VideoUtils;
import app.VideoViewModel;

public class VideoPlayerActivity extends BaseVideoActivity {

    // Strips the API parts from Vimeo urls
    private String cleanUrl(Video video) {
        if ("vimeo".equalsIgnoreCase(video.getProvider())) {
            return video.getUrl().replace("api.", "")
                                 .replace("videos/", "");
        }
        return video.getUrl();
    }

    /**
     * Matches the provider case-insensitively: youtube gets the YouTube player, vimeo the Jzvd
     * stream player, and twitch or dailymotion the WebView player. Any other provider, null
     * included, returns null, which showPlayerFragment turns into a toast and finishing the
     * activity.
     */
    private Fragment createPlayerFragment(Video video) {
        if ("youtube".equalsIgnoreCase(video.getProvider())) {
            return VideoPlayerYouTubeFragment.newInstance(video);
        } else if ("vimeo".equalsIgnoreCase(video.getProvider())) {
            return VideoPlayerJzvdFragment.newInstance(video);
        } else if ("twitch".equalsIgnoreCase(video.getProvider()) || "dailymotion".equalsIgnoreCase(video.getProvider())) {
            return VideoPlayerWebViewFragment.newInstance(video);
        } else {
            Logger.log("getVideoPlayerFragment: unrecognized video provider, %s", video.getProvider());
            return null;
        }
    }

    /**
     * The progress bar is hidden on every path. A non-empty list is shuffled and shown under the
     * title string. The empty text appears when the body is missing, the call reported failure, or
     * the list is null or empty; a non-empty error message selects the service-unavailable text,
     * otherwise the no-results text.
     */
    private void onRelatedResponse(Response apiResponse) {
        RelatedResponse relatedResponse = apiResponse != null ? (RelatedResponse) apiResponse.body() : null;
        progressBar.setVisibility(View.GONE);
        if (relatedResponse != null) {
            List<Video> videos = relatedResponse.getVideos();

            if (videos != null && videos.size() > 0) {
                // randomize the order of the related videos
                Collections.shuffle(videos);
                adapter.setVideoList(getString(R.string.vpl_activity_video_list_title), videos);
            }

            // The two checks are independent: if isSuccess is false but videos came back, the list
            // is shown and the empty text also appears.
            if (!relatedResponse.isSuccess() || videos == null || videos.size() == 0) {
                if (!TextUtils.isEmpty(relatedResponse.getErrorMsg())) {
                    emptyTextView.setText(R.string.vpl_error_service_unavailable);
                } else {
                    emptyTextView.setText(R.string.vpl_no_results);
                }
                emptyTextView.setVisibility(View.VISIBLE);
            }

        } else {
            Logger.log("error: failed to get related response, %s", apiResponse != null ? apiResponse.message() : "unknown_error");
            progressBar.setVisibility(View.GONE);
            emptyTextView.setText(R.string.vpl_error_service_unavailable);
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds the fetched video when the call succeeded and returned one; a missing body, a failed
     * call or a null video falls back to binding currentVideo so the header is still filled. The
     * fetched video only updates the views: currentVideo is not replaced, so the overflow actions
     * keep using its URL.
     */
    private void onInfoResponse(Response apiResponse) {
        InfoResponse infoResponse = apiResponse != null ? (InfoResponse) apiResponse.body() : null;

        if (infoResponse != null) {
            Video video = null;
            if (infoResponse.isSuccess()) {
                video = infoResponse.getVideo();
            }
            if (video != null) {
                // update video details
                bindVideoInfo(video);
            } else {
                Logger.log("accept: failed to get info response, %s", infoResponse.getErrorMsg());
                bindVideoInfo(currentVideo);
            }
        } else {
            Logger.log("error: failed to get info response, %s", apiResponse != null ? apiResponse.message() : "unknown_error");
            bindVideoInfo(currentVideo);
        }
    }

    /**
     * Both entries use currentVideo's cleaned URL: one opens it with ACTION_VIEW, the other shares
     * title and URL as plain text through a chooser. If starting the activity throws, a toast is
     * shown instead; either way the item counts as handled, and any other item returns false.
     */
    private boolean onOverflowItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.item_open_link) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cleanUrl(currentVideo)));
                startActivity(intent);
            } catch (Exception exc) {
                Toast.makeText(this, R.string.vpl_toast_activity_not_found, Toast.LENGTH_SHORT).show();
            }
            return true;
        } else if (item.getItemId() == R.id.item_share) {

            try {
                String title = currentVideo.getTitle();
                String url = cleanUrl(currentVideo);
                Intent sendIntent = new Intent(Intent.ACTION_SEND)
                        .putExtra(Intent.EXTRA_SUBJECT, title)
                        .putExtra(Intent.EXTRA_TEXT, url)
                        .setType("text/plain");
                Intent sendChooser = Intent.createChooser(sendIntent, getString(R.string.vpl_share_via));
                startActivity(sendChooser);

            } catch (Exception e) {
                Toast.makeText(this, R.string.vpl_toast_activity_not_found, Toast.LENGTH_SHORT).show();
            }
            return true;
        }

        return false;
    }

    /**
     * Feeds the related list: one title row (view type 0) followed by one row per video (view type
     * 1). Each ListItem carries its type, so getItemViewType and onCreateViewHolder agree.
     * Thumbnails load through a Glide RequestManager whose default options use the same
     * placeholder while loading, on error and for a null source.
     */
    static class VideoListAdapter extends BaseItemAdapter<VideoListAdapter.ListItem, RecyclerView.ViewHolder> {

        private final VideoClickListener listener;

        VideoListAdapter(Context context, VideoClickListener listener) {
            super(context, Glide.with(context)
                    .applyDefaultRequestOptions(new RequestOptions()
                            .placeholder(R.drawable.vpl_video_thumbnail_placeholder)
                            .error(R.drawable.vpl_video_thumbnail_placeholder)
                            .fallback(R.drawable.vpl_video_thumbnail_placeholder)), null);
            this.listener = listener;
        }

        /**
         * Does nothing without a listener; the activity passes itself, so taps reach its
         * onVideoClick.
         */
        private void onItemClick(int position, VideoItem item, View view) {
            if (listener != null) {
                listener.onVideoClick(position, item.video);
            }
        }

        @Override
        protected void onBindViewHolder(RecyclerView.ViewHolder viewHolder, ListItem listItem, int position) {
            // The holder's class decides which cast is made, so this relies on getItemViewType
            // having created the matching holder for each item; a mismatch would throw
            // ClassCastException. The click lambda keeps the position passed at bind time.
            if (viewHolder instanceof TitleViewHolder) {
                TitleItem titleItem = (TitleItem) listItem;
                TitleViewHolder titleViewHolder = (TitleViewHolder) viewHolder;
                titleViewHolder.setTitle(titleItem.title);
            } else if (viewHolder instanceof VideoItemViewHolder) {
                VideoItem videoItem = (VideoItem) listItem;
                VideoItemViewHolder videoItemViewHolder = (VideoItemViewHolder) viewHolder;
                videoItemViewHolder.bind(videoItem.video, getRequestManager());
                viewHolder.itemView.setOnClickListener(view -> onItemClick(position, videoItem, view));
            }
        }

        /**
         * The title row is always first, so a null or empty video list still yields a list with
         * that single row.
         */
        void setVideoList(String title, List<Video> videos) {
            List<ListItem> listItems = new ArrayList<>();
            listItems.add(new TitleItem(title));
            if (videos != null && videos.size() > 0) {
                for (Video video : videos) {
                    listItems.add(new VideoItem(video));
                }
            }
            setItems(listItems);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, @NonNull ViewGroup parent, int viewType) {
            // 0 and 1 must match the values TitleItem and VideoItem pass to super; any other type
            // throws.
            if (viewType == 0) {
                return new TitleViewHolder(inflater.inflate(R.layout.vpl_video_list_title_item, parent, false));
            } else if (viewType == 1) {
                return new VideoItemViewHolder(inflater.inflate(R.layout.vpl_video_list_item, parent, false));
            } else {
                throw new IllegalArgumentException("unrecognized adapter item, " + viewType);
            }
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).viewType;
        }

        static class VideoItem extends ListItem {

            private final Video video;

            VideoItem(Video video) {
                super(1);
                this.video = video;
            }
        }

        static class VideoItemViewHolder extends VideoViewHolder {

            @Override
            protected void bind(@Nullable Video video, @NonNull RequestManager requestManager) {
                super.bind(video, requestManager);
                secondaryView.setVisibility(View.GONE);
            }

            VideoItemViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

        static class TitleItem extends ListItem {

            private final String title;

            TitleItem(String title) {
                super(0);
                this.title = title;
            }
        }

        static class TitleViewHolder extends RecyclerView.ViewHolder {

            private final TextView titleView;

            /**
             * The title layout's root must itself be a TextView, since the item view is cast
             * directly.
             */
            TitleViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = (TextView) itemView;
            }

            void setTitle(String title) {
                titleView.setText(title);
            }
        }

        abstract static class ListItem {

            /**
             * Fixed at construction and read by getItemViewType; TitleItem uses 0 and VideoItem
             * uses 1.
             */
            private final int viewType;

            ListItem(int viewType) {
                this.viewType = viewType;
            }
        }

    }

    private void showOverflowMenu(View v) {
        // Anchors the popup to the tapped view and routes every selection to
        // onOverflowItemSelected.
        PopupMenu popupMenu = new PopupMenu(VideoPlayerActivity.this, v);
        popupMenu.inflate(R.menu.vpl_video_info_item_overflow);
        popupMenu.setOnMenuItemClickListener(this::onOverflowItemSelected);
        popupMenu.show();
    }

    /**
     * The player now in video_container; released before it is replaced and paused in onPause.
     */
    private Fragment currentFragment;

    private ImageView providerIcon;
    private TextView titleView;
    private TextView channelView;
    private TextView extraView;

    private ImageView overflowButton;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private TextView emptyTextView;

    /**
     * Set from the Intent in onCreate and replaced on each related-video click.
     */
    private Video currentVideo;
    /**
     * True when started from the videos list; decides whether back simply returns or opens the
     * list first. Kept across instance-state save and restore.
     */
    private boolean fromVideosList;

    private VideoListAdapter adapter;
    /**
     * Wraps adapter and inserts native ads; this, not adapter, is set on the RecyclerView, and it
     * is destroyed in onDestroy.
     */
    private MaxRecyclerAdapter adAdapter;
    private VideoViewModel viewModel;

    /**
     * Puts the video under "video" and the flag under "fromVideosList", the keys onCreate reads
     * back.
     */
    public static void start(Context context, Video video, boolean fromVideosList) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("video", video);
        intent.putExtra("fromVideosList", fromVideosList);
        context.startActivity(intent);
    }

    /**
     * A null video clears title and channel and hides the view count. The views string is parsed
     * as a long: "1500" shows the formatted count, while "0", a negative number, a blank string or
     * text such as "1.5K" hides the line, the last through the NumberFormatException catch.
     */
    private void bindVideoInfo(@Nullable Video video) {
        titleView.setText(video != null ? video.getTitle() : "");
        channelView.setText(video != null && video.getUser() != null ? video.getUser().getName() : "");
        try {
            if (video != null && video.getViews() != null && !TextUtils.isEmpty(video.getViews())) {
                long views = Long.parseLong(video.getViews());
                if (views > 0) {
                    extraView.setText(getString(R.string.vpl_video_views, VideoUtils.formatViews(views)));
                    extraView.setVisibility(View.VISIBLE);
                } else {
                    extraView.setVisibility(View.GONE);
                }
            } else {
                extraView.setVisibility(View.GONE);
            }
        } catch (NumberFormatException exc) {
            extraView.setVisibility(View.GONE);
        }

        // Tapping overflow opens the menu only when there is a video; with null the click listener
        // is removed.
        overflowButton.setOnClickListener(video != null ? this::showOverflowMenu : null);

        // With no provider the icon and its tint are left as they were.
        String provider = video != null ? video.getProvider() : null;
        if (provider != null) {
            providerIcon.setImageResource(VideoUtils.getProviderIcon(provider));
            ImageViewCompat.setImageTintList(providerIcon, ColorStateList.valueOf(VideoUtils.getProviderColor(this, provider)));
        }
    }

    // OnVideoClickListener
    @Override
    public void onVideoClick(int position, Video video) {
        // Clears the list, including its title row, shows the spinner, swaps the player and starts
        // both loads again for the new currentVideo; the header and list are filled once the
        // responses arrive.
        AnalyticsLogger.logEvent(this, "video_click", Collections.singletonMap("aff", video.getProvider()));
        currentVideo = video;
        adapter.setItems(Collections.emptyList());
        emptyTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        showPlayerFragment();
        loadVideoInfo();
        loadRelatedVideos();
    }

    @Override
    public String getScreenName() {
        return "video_player";
    }

    @Override
    public void onBackPressed() {
        // When Jzvd.backPress() returns true, the back press goes no further.
        if (Jzvd.backPress()) {
            return;
        }

        // When not opened from the list, back starts VideosListActivity and finishes this one;
        // otherwise the default back behaviour runs.
        if (!fromVideosList) {
            VideosListActivity.start(this);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: the ViewModel must exist before the loads, and the views must be looked
        // up before showPlayerFragment and the loads, because the response handlers write to those
        // views. A missing video finishes the activity before any of this is set up.
        super.onCreate(savedInstanceState);

        // Same key as start(); a null result toasts and finishes before any view or adapter
        // exists.
        currentVideo = getIntent().getParcelableExtra("video");

        if (currentVideo == null) {
            Toast.makeText(this, "Invalid video resource", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        fromVideosList = getIntent().getBooleanExtra("fromVideosList", false);

        adapter = new VideoListAdapter(this, this);

        // The first ad goes at list position 5, then one every 8 items, with at most 2 native ads
        // preloaded; positions come from getFixedAdPosition and getRepeatingAdInterval.
        MaxAdPlacerSettings maxSettings = new MaxAdPlacerSettings(getAdUnitId());
        maxSettings.addFixedPosition(getFixedAdPosition());
        maxSettings.setRepeatingInterval(getRepeatingAdInterval());
        maxSettings.setMaxPreloadedAdCount(2);

        adAdapter = new MaxRecyclerAdapter(maxSettings, adapter, this);
        adAdapter.setListener(new ReportingAdPlacerListener(this, getAdUnitId(), getScreenName()));
        // Ads render with the medium native layout and fill their slot in both width and height.
        adAdapter.getAdPlacer().setNativeAdViewBinder(new MaxNativeAdViewBindings.Medium().build());
        adAdapter.getAdPlacer().setAdSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        viewModel = new ViewModelProvider(this).get(VideoViewModel.class);

        setContentView(R.layout.vpl_activity_video_player);
        setSupportActionBar(findViewById(com.belmerix.referrer.lib.R.id.toolbar));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        titleView = findViewById(R.id.video_title);
        channelView = findViewById(R.id.video_channel);
        extraView = findViewById(R.id.video_extra);
        providerIcon = findViewById(R.id.video_provider);
        overflowButton = findViewById(R.id.video_overflow);

        emptyTextView = findViewById(R.id.empty_text);
        progressBar = findViewById(com.belmerix.common_library.R.id.progress_bar);

        recyclerView = findViewById(com.belmerix.referrer.lib.R.id.recycler_view);
        recyclerView.setAdapter(adAdapter);
        adAdapter.loadAds();

        showPlayerFragment();
        loadVideoInfo();
        loadRelatedVideos();

        // FLAG_SECURE is set only here, when the first player is the YouTube one; it marks the
        // window content as secure, which keeps it out of screenshots and non-secure displays.
        if (currentFragment instanceof VideoPlayerYouTubeFragment) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases every Jzvd player and the ad placer before the base teardown; adAdapter is
        // still null when onCreate returned early for a missing video.
        Jzvd.releaseAllVideos();
        if (adAdapter != null) {
            adAdapter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow takes the same path as the back button, including the trip to the
        // videos list.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Pauses any PlayerFragment; for the YouTube player the related list is also scrolled back
        // to its first row.
        if (currentFragment instanceof PlayerFragment) {
            ((PlayerFragment) currentFragment).pause();
            if (currentFragment instanceof VideoPlayerYouTubeFragment) {
                recyclerView.scrollToPosition(0);
            }
        }
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the saved flag replaces the value read from the Intent.
        fromVideosList = savedInstanceState.getBoolean("fromVideosList", false);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("fromVideosList", fromVideosList);
    }

    private void loadRelatedVideos() {
        // Titles over 25 characters are cut to 25, then back to the last space when one falls
        // after index 0. For example, "How to make crispy fried chicken" is cut to "How to make
        // crispy fried " and then to "How to make crispy fried"; a 30-character title with no
        // space keeps its first 25 characters.
        String videoId = currentVideo.getId();
        String title = currentVideo.getTitle();
        if (title != null && title.length() > 25) {
            title = title.substring(0, 25);
            int idx = title.lastIndexOf(" ");
            if (idx > 0) {
                title = title.substring(0, idx);
            }
        }
        String provider = currentVideo.getProvider();
        viewModel.loadRelated(videoId, title, provider).observe(this, this::onRelatedResponse);
    }

    private void loadVideoInfo() {
        // get the most up to date details for this video
        viewModel.loadInfo(currentVideo.getId(), currentVideo.getProvider()).observe(this, this::onInfoResponse);
    }

    private void showPlayerFragment() {
        // The old player is released first so two players never run at once. An unsupported
        // provider shows a toast and finishes the activity; the callers still go on to start both
        // loads after this returns.
        if (currentFragment instanceof PlayerFragment) {
            ((PlayerFragment) currentFragment).release();
        }

        currentFragment = createPlayerFragment(currentVideo);
        if (currentFragment == null) {
            Toast.makeText(this, R.string.vpl_toast_cannot_play_video, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.video_container, currentFragment)
                    .commit();
        }
    }

    /**
     * Position of the first ad slot in the related list and, below, the spacing between later
     * slots; both are read once in onCreate.
     */
    int getFixedAdPosition() {
        return 5;
    }

    int getRepeatingAdInterval() {
        return 8;
    }
}
