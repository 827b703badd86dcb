/*
 * Stand-in for the maker's utilities library (com.belmerix.utilities, not in this tree and not
 * served). This file: the banner ad view of the feed screens. No ad network is reached here, so it
 * stays empty.
 */
package com.belmerix.utilities.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;

/** A banner ad slot that follows a screen's lifecycle. */
public class HubAdView extends FrameLayout {

    public HubAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /** The ad would be loaded, paused and released with this lifecycle; there is no ad here. */
    public void bindLifecycle(Lifecycle lifecycle) {
    }
}
