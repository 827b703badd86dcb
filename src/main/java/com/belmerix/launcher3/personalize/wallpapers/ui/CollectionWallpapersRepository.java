/*
 * Keeps the context it is given in a final field and has no methods.
 */
package com.belmerix.launcher3.personalize.wallpapers.ui;

import android.content.Context;

/**
 * Source of the wallpaper collections.
 */
public class CollectionWallpapersRepository {
    private final Context context;

    public CollectionWallpapersRepository(Context context) {
        this.context = context;
    }
}
