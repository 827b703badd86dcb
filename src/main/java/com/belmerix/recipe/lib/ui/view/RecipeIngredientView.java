package com.belmerix.recipe.lib.ui.view;

import android.content.Context;

import com.google.android.material.chip.Chip;
import com.belmerix.recipe.lib.data.ShoppingListEntry;

/**
 * An ingredient chip of a recipe screen. It carries the shopping-list entry that a tap adds or
 * removes.
 */
public class RecipeIngredientView extends Chip {

    private ShoppingListEntry shoppingListEntry;

    public RecipeIngredientView(Context context) {
        super(context);
    }

    public ShoppingListEntry getShoppingListEntry() {
        return shoppingListEntry;
    }

    public void setShoppingListEntry(ShoppingListEntry shoppingListEntry) {
        this.shoppingListEntry = shoppingListEntry;
    }
}
