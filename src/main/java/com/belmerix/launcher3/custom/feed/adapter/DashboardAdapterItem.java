/*
 * A feed item with no data of its own: it only passes the feed context and the integer 5 to the
 * base item.
 */
package com.belmerix.launcher3.custom.feed.adapter;

import o.FeedContext;
import o.FeedItems;

public class DashboardAdapterItem extends FeedItems.AdapterItem
{
    public DashboardAdapterItem(FeedContext feedContext)
    {
        super(feedContext, 5);
    }
}
