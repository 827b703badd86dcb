package com.belmerix.launcher3.news;

import android.content.Context;

import androidx.lifecycle.ViewModel;

/**
 * View model of the top stories screen.
 */
public class TopStoriesViewModel extends ViewModel {
    private final Context context;

    public TopStoriesViewModel(Context context) {
        this.context = context;
    }
}
