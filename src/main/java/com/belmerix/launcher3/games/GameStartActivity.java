package com.belmerix.launcher3.games;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Game start screen; only the dependency-injection component names it.
 */
public class GameStartActivity extends AppCompatActivity {
    public GamesRepository gamesRepository;
}
