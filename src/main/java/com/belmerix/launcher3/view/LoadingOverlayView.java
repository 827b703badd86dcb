package com.belmerix.launcher3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * The overlay shown over the home screen while it loads for the first time; hide() fades it out.
 */
public class LoadingOverlayView extends FrameLayout {

    public LoadingOverlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void hide() {
        animate().alpha(0f).withEndAction(() -> {
            setVisibility(GONE);
            setAlpha(1f);
        });
    }
}
