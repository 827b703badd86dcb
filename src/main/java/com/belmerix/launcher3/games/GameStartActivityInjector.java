/*
 * Puts a games repository into a game start screen's public field and holds no state of its own.
 */
package com.belmerix.launcher3.games;

public final class GameStartActivityInjector {
  private GameStartActivityInjector() {
  }

  public static void injectGamesRepository(GameStartActivity instance, GamesRepository gamesRepository) {
    instance.gamesRepository = gamesRepository;
  }
}
