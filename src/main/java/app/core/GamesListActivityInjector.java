/*
 * Writes the games repository straight into a games list activity's field, which must stay
 * reachable from this package.
 */
package app.core;

import com.belmerix.launcher3.games.GamesListActivity;
import com.belmerix.launcher3.games.GamesRepository;

public final class GamesListActivityInjector {
  private GamesListActivityInjector() {
  }

  public static void injectGamesRepository(GamesListActivity instance, GamesRepository gamesRepository) {
    instance.gamesRepository = gamesRepository;
  }
}
