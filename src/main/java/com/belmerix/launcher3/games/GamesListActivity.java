package com.belmerix.launcher3.games;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Games list screen; only the dependency-injection component names it.
 */
public class GamesListActivity extends AppCompatActivity {
    public GamesRepository gamesRepository;
}
