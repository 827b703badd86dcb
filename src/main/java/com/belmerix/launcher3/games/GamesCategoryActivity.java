package com.belmerix.launcher3.games;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Games category screen; only the dependency-injection component names it.
 */
public class GamesCategoryActivity extends AppCompatActivity {
    public GamesRepository gamesRepository;
}
