package com.belmerix.videoplayer.lib.ui;

import android.os.Bundle;

import com.belmerix.videoplayer.lib.model.Video;

/**
 * Plays a "youtube" video. No player library of that provider is in the program, so the video's
 * page plays in the web player.
 */
public class VideoPlayerYouTubeFragment extends VideoPlayerWebViewFragment {

    static VideoPlayerYouTubeFragment newInstance(Video video) {
        VideoPlayerYouTubeFragment fragment = new VideoPlayerYouTubeFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("video", video);
        fragment.setArguments(bundle);
        return fragment;
    }
}
