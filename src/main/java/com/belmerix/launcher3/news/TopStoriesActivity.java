package com.belmerix.launcher3.news;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Top news stories screen; only the dependency-injection component names it.
 */
public class TopStoriesActivity extends AppCompatActivity {
}
