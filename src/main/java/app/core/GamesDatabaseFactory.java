/*
 * Asks the games module to create the games database for a context. A null result throws a
 * NullPointerException here instead of propagating.
 */
package app.core;

import android.content.Context;

import com.belmerix.launcher3.games.GamesDatabase;
import com.belmerix.launcher3.games.GamesModule;

import dagger.internal.Preconditions;

public final class GamesDatabaseFactory {
  private GamesDatabaseFactory() {
  }

  public static GamesDatabase provideGamesDatabase(GamesModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideGamesDatabase(context));
  }
}
