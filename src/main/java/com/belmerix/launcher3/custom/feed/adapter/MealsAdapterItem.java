/*
 * Holds the recipe meal list for a feed item built with the integer 11. The list is null until
 * setMeals runs, and it is stored by reference rather than copied.
 */
package com.belmerix.launcher3.custom.feed.adapter;

import com.belmerix.recipe.lib.model.RecipeMeal;

import java.util.List;

import o.FeedContext;
import o.FeedItems;

public class MealsAdapterItem extends FeedItems.AdapterItem
{
    private List<RecipeMeal> meals;

    public MealsAdapterItem(FeedContext feedContext)
    {
        super(feedContext, 11);
    }

    public List<RecipeMeal> getMeals()
    {
        return meals;
    }

    public void setMeals(List<RecipeMeal> meals)
    {
        this.meals = meals;
    }
}
