/*
 * Holds the cocktail drink list for a feed item built with the integer 12. The list is null until
 * setDrinks runs, and it is stored by reference, so later changes by the caller show through.
 */
package com.belmerix.launcher3.custom.feed.adapter;

import com.belmerix.recipe.lib.model.CocktailDrink;

import java.util.List;

import o.FeedContext;
import o.FeedItems;

public class DrinksAdapterItem extends FeedItems.AdapterItem
{
    private List<CocktailDrink> drinks;

    public DrinksAdapterItem(FeedContext feedContext)
    {
        super(feedContext, 12);
    }

    public List<CocktailDrink> getDrinks()
    {
        return drinks;
    }

    public void setDrinks(List<CocktailDrink> drinks)
    {
        this.drinks = drinks;
    }
}
