package com.belmerix.launcher3.personalize.wallpapers.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Wallpaper preview screen; only the dependency-injection component names it.
 */
public class WallpaperPreviewActivity extends AppCompatActivity {
}
