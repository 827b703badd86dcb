package com.belmerix.videoplayer.lib.ui.adapter;

import com.belmerix.videoplayer.lib.model.Video;

/**
 * A tap on a video row, with the row's position and video.
 */
public interface VideoClickListener {

    void onVideoClick(int position, Video video);
}
