package com.belmerix.recipe.lib.data;

import app.core.ShoppingListDao;

/**
 * Implemented by the Application, which owns the shopping-list database.
 */
public interface ShoppingListDaoProvider {
    ShoppingListDao getShoppingListDao();
}
