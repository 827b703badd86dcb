package com.belmerix.launcher3.games;

import android.content.Context;

import app.core.GamesDao;

/**
 * The store of games; only the dependency-injection component builds it.
 */
public class GamesDatabase {
    private final Context context;
    private final GamesDao gamesDao = new GamesDao();

    public GamesDatabase(Context context) {
        this.context = context;
    }

    public GamesDao gamesDao() {
        return gamesDao;
    }
}
