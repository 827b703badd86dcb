/*
 * Keeps the context and the collection repository passed to its constructor in final fields and
 * defines no methods, so it adds nothing beyond the ViewModel lifecycle.
 */
package com.belmerix.launcher3.personalize.wallpapers.ui;

import android.content.Context;

import androidx.lifecycle.ViewModel;

/**
 * View model of the wallpaper collection screen.
 */
public class CollectionWallpapersViewModel extends ViewModel {
    private final Context context;
    private final CollectionWallpapersRepository repository;

    public CollectionWallpapersViewModel(Context context, CollectionWallpapersRepository repository) {
        this.context = context;
        this.repository = repository;
    }
}
