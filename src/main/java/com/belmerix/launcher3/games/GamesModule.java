/*
 * Builds a games database from a context, then hands out the DAO that this database already holds
 * rather than making a new one.
 */
package com.belmerix.launcher3.games;

import android.content.Context;

import app.core.GamesDao;

/**
 * App-wide bindings of the games store.
 */
public class GamesModule {
    public GamesDatabase provideGamesDatabase(Context context) {
        return new GamesDatabase(context);
    }

    public GamesDao provideGamesDao(GamesDatabase database) {
        return database.gamesDao();
    }
}
