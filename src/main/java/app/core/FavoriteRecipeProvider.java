package app.core;

/**
 * Implemented by the Application, which owns the favorites database.
 */
public interface FavoriteRecipeProvider {
    FavoriteRecipeDao getFavoriteRecipeDao();
}
