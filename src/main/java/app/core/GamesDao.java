package app.core;

/**
 * Access to the stored games.
 */
public class GamesDao {
}
