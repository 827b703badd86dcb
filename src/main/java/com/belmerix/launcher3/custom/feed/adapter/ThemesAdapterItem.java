/*
 * Holds the recommended theme list for a feed item built with the integer 6. It stays null until
 * setThemes runs, and the given list is stored by reference rather than copied.
 */
package com.belmerix.launcher3.custom.feed.adapter;

import com.belmerix.launcher3.api.themes.model.RecommendedTheme;

import java.util.List;

import o.FeedContext;
import o.FeedItems;

public class ThemesAdapterItem extends FeedItems.AdapterItem
{
    private List<RecommendedTheme> themes;

    public ThemesAdapterItem(FeedContext feedContext)
    {
        super(feedContext, 6);
    }

    public List<RecommendedTheme> getThemes()
    {
        return themes;
    }

    public void setThemes(List<RecommendedTheme> themes)
    {
        this.themes = themes;
    }
}
