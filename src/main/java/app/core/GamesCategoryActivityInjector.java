/*
 * Sets the games repository on a games category activity by writing its field directly, so that
 * field must stay visible to this package.
 */
package app.core;

import com.belmerix.launcher3.games.GamesCategoryActivity;
import com.belmerix.launcher3.games.GamesRepository;

public final class GamesCategoryActivityInjector {
  private GamesCategoryActivityInjector() {
  }

  public static void injectGamesRepository(GamesCategoryActivity instance, GamesRepository gamesRepository) {
    instance.gamesRepository = gamesRepository;
  }
}
