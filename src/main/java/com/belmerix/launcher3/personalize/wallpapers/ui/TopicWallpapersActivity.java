package com.belmerix.launcher3.personalize.wallpapers.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The wallpaper-topic screen, whose code is not in this program; only the activity component names
 * it (it has nothing to inject).
 */
public class TopicWallpapersActivity extends AppCompatActivity {
}
