/*
 * Plays a vimeo video by resolving its page URL into direct streams and showing one in a JzvdStd
 * view. newInstance stores the Video in the arguments, onCreate reads it back, and onCreateView
 * loads the thumbnail and asks StreamResolver for streams keyed by quality; the callback picks one
 * and sets it up through playerView.post. onAttach must run first, since the toasts and the
 * fullscreen toggle use the hosting BaseVideoActivity. pause and release implement PlayerFragment
 * so the activity can stop playback when it pauses or swaps players.
 */
package com.belmerix.videoplayer.lib.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.home.recipes.food.drink.R;
import com.belmerix.videoplayer.lib.model.Video;

import java.util.Map;

import app.core.AnalyticsLogger;
import app.categories.Logger;
import app.PlayerFragment;
import app.PlayerUtils;
import app.StreamCallback;
import app.StreamResolver;
import app.StreamResponse;
import app.VideoStream;
import app.core.VideoUtils;
public class VideoPlayerJzvdFragment extends Fragment implements PlayerFragment {

    static VideoPlayerJzvdFragment newInstance(Video video) {
        VideoPlayerJzvdFragment fragment = new VideoPlayerJzvdFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", video);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void pause() {
        // Stops playback only when PlayerUtils reports it playing; any exception is swallowed so
        // the activity's onPause carries on.
        try {
            if (PlayerUtils.isPlaying()) {
                PlayerUtils.stopPlayback();
            }
        } catch (Exception exc) {

        }
    }


    private JzvdStd playerView;
    private BaseVideoActivity activity;
    private Video video;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that is not a BaseVideoActivity fails here with ClassCastException.
        activity = (BaseVideoActivity) context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape sizes the player to the screen height minus the status bar and sets the
        // fullscreen flag; any other orientation restores the fixed player height and clears it.
        // For example, 1080 pixels of height with a 63-pixel status bar gives a 1017-pixel player.
        // Each switch logs an analytics event, and playerView must already exist from
        // onCreateView.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int height = dm.heightPixels - VideoUtils.getStatusBarHeight();
            playerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            AnalyticsLogger.logEvent(activity, "video_entered_fullscreen");
        } else {
            int height = getResources().getDimensionPixelSize(R.dimen.vpl_video_player_height);
            playerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            AnalyticsLogger.logEvent(activity, "video_exited_fullscreen");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            video = getArguments().getParcelable("video");
        }
        // A missing video only shows a toast; onCreateView then skips loading and the player stays
        // empty.
        if (video == null) {
            Toast.makeText(activity, R.string.vpl_toast_cannot_play_video, Toast.LENGTH_SHORT).show();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vpl_fragment_video_player_jzvd, container, false);

        playerView = view.findViewById(R.id.video_view);
        // The player's own back button is hidden, so back goes through the activity.
        playerView.backButton.setVisibility(View.GONE);

        if (video != null) {

            // Requires video.getImage() to be non-null.
            Glide.with(playerView.thumbImageView)
                    .load(video.getImage().getLink())
                    .into(playerView.thumbImageView);

            // Both outcomes move their view and toast work onto the UI thread, through
            // playerView.post or runOnUiThread, before touching the player.
            StreamResolver.getInstance().resolve(video.getUrl(), null, new StreamCallback() {
                @Override
                public void onSuccess(StreamResponse response) {
                    Map<String, String> streamData = response.getStreams();
                    String stream;

                    // Preference order is 480p, 540p, 720p, 360p, 240p, then 1080p. For example,
                    // {720p, 1080p} picks 720p. With none of these keys, any available stream is used.
                    if (streamData.containsKey("480p")) {
                        stream = streamData.get("480p");
                    } else if (streamData.containsKey("540p")) {
                        stream = streamData.get("540p");
                    } else if (streamData.containsKey("720p")) {
                        stream = streamData.get("720p");
                    } else if (streamData.containsKey("360p")) {
                        stream = streamData.get("360p");
                    } else if (streamData.containsKey("240p")) {
                        stream = streamData.get("240p");
                    } else if (streamData.containsKey("1080p")) {
                        stream = streamData.get("1080p");
                    } else {
                        // With none of the listed keys, the first value in the map's iteration
                        // order is used.
                        stream = streamData.isEmpty() ? null : streamData.values().iterator().next();
                    }
                    // A listed key mapped to a null value also ends here with the error toast.
                    if (stream == null) {
                        playerView.post(this::showPlayError);
                        return;
                    }

                    try {
                        playerView.post(() -> playStream(stream, response));
                    } catch (Exception exc) {
                        Logger.log("onSuccess: error loading stream, %s", exc.getMessage());
                        Toast.makeText(activity, R.string.vpl_toast_cannot_play_video, Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    // Shows the error toast and finishes the hosting activity, leaving the player
                    // screen; once the fragment is detached getActivity is null and nothing
                    // happens.
                    Logger.log("onFailure: error getting stream, %s", t.getMessage());
                    try {
                        Activity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(this::showPlayError);
                            activity.finish();
                        }
                    } catch (Exception exc) {

                    }
                }

                private void playStream(String url, StreamResponse response) {
                    // Pairs the chosen URL with the headers from the resolver's response before
                    // handing it to the player in normal screen mode.
                    VideoStream videoStream = new VideoStream(url, response.getHeaders());
                    playerView.setUp(videoStream, Jzvd.SCREEN_NORMAL);
                }

                private void showPlayError() {
                    Toast.makeText(activity, R.string.vpl_toast_cannot_play_video, Toast.LENGTH_SHORT).show();
                }

            });

        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity also calls release before replacing this fragment, so it can run twice;
        // every exception is swallowed.
        release();
    }

    @Override
    public void release() {
        try {
            // Pauses the current Jzvd player, then releases every Jzvd instance.
            Jzvd.goOnPlayOnPause();
            Jzvd.releaseAllVideos();
        } catch (Exception exc) {

        }
    }
}
