/*
 * Holds the news feed entries for a feed item built with the integer 9. The list is null until
 * setFeedItems runs, and it is stored by reference rather than copied.
 */
package com.belmerix.launcher3.custom.feed.adapter;

import com.belmerix.launcher3.api.news.model.FeedItem;

import java.util.List;

import o.FeedContext;
import o.FeedItems;

public class NewsAdapterItem extends FeedItems.AdapterItem
{
    private List<FeedItem> mFeedItems;

    public NewsAdapterItem(FeedContext feedContext)
    {
        super(feedContext, 9);
    }

    public List<FeedItem> getFeedItems()
    {
        return mFeedItems;
    }

    public void setFeedItems(List<FeedItem> feedItems)
    {
        mFeedItems = feedItems;
    }
}
