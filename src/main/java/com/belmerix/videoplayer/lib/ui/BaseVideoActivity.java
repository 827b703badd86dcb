package com.belmerix.videoplayer.lib.ui;

import androidx.appcompat.app.AppCompatActivity;

import com.belmerix.videoplayer.lib.R;
import com.belmerix.videoplayer.lib.ui.adapter.VideoClickListener;

/**
 * Base of the video screens: they list videos with native ads and open a tapped video.
 */
public abstract class BaseVideoActivity extends AppCompatActivity implements VideoClickListener {

    /**
     * The MAX native ad unit of the video lists.
     */
    public String getAdUnitId() {
        return getString(R.string.vpl_native_videos);
    }

    public abstract String getScreenName();
}
