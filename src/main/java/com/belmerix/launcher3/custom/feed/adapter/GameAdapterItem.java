/*
 * A feed item built with the integer 8 that owns its own game list. The list is created empty, so
 * getGames never returns null.
 */
package com.belmerix.launcher3.custom.feed.adapter;

import com.belmerix.launcher3.games.Game;

import java.util.ArrayList;
import java.util.List;

import o.FeedContext;
import o.FeedItems;

public class GameAdapterItem extends FeedItems.AdapterItem
{
    private final List<Game> games;

    public GameAdapterItem(FeedContext feedContext)
    {
        super(feedContext, 8);
        games = new ArrayList<>();
    }

    public List<Game> getGames()
    {
        return games;
    }

    /**
     * Replaces the contents of the owned list instead of swapping the reference. A null argument
     * makes addAll throw.
     */
    public void setGameItems(List<Game> gameItems)
    {
        games.clear();
        games.addAll(gameItems);
    }
}
