package com.belmerix.launcher3.search;

import android.content.Context;

import androidx.lifecycle.ViewModel;

/**
 * View model of the launcher search screen.
 */
public class LauncherSearchViewModel extends ViewModel {
    private final Context context;

    public LauncherSearchViewModel(Context context) {
        this.context = context;
    }
}
