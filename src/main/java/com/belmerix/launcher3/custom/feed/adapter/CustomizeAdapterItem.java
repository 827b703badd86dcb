/*
 * A feed item with no data of its own: it only passes the feed context and the integer 0 to the
 * base item.
 */
package com.belmerix.launcher3.custom.feed.adapter;

import o.FeedContext;
import o.FeedItems;

public class CustomizeAdapterItem extends FeedItems.AdapterItem
{
    public CustomizeAdapterItem(FeedContext feedContext)
    {
        super(feedContext, 0);
    }
}
