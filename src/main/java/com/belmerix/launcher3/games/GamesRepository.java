/*
 * Holds a context, an app helper and a games DAO given at construction. It keeps them only in
 * final fields and exposes no methods over them.
 */
package com.belmerix.launcher3.games;

import android.content.Context;

import app.core.AppHelper;
import app.core.GamesDao;

/**
 * The games offered on the games screens.
 */
public class GamesRepository {
    private final Context context;
    private final AppHelper appHelper;
    private final GamesDao gamesDao;

    public GamesRepository(Context context, AppHelper appHelper, GamesDao gamesDao) {
        this.context = context;
        this.appHelper = appHelper;
        this.gamesDao = gamesDao;
    }
}
