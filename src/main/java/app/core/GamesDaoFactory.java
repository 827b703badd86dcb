/*
 * Gets the games DAO from the games module for the given database. It throws at once if the module
 * returns null.
 */
package app.core;

import com.belmerix.launcher3.games.GamesDatabase;
import com.belmerix.launcher3.games.GamesModule;

import dagger.internal.Preconditions;

public final class GamesDaoFactory {
  private GamesDaoFactory() {
  }

  public static GamesDao provideGamesDao(GamesModule instance, GamesDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideGamesDao(database));
  }
}
