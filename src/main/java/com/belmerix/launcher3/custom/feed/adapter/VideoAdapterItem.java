/*
 * A feed item built with the integer 3 that owns its own video list. The list is created empty, so
 * getVideos never returns null.
 */
package com.belmerix.launcher3.custom.feed.adapter;

import com.belmerix.videoplayer.lib.model.Video;

import java.util.ArrayList;
import java.util.List;

import o.FeedContext;
import o.FeedItems;

public class VideoAdapterItem extends FeedItems.AdapterItem
{
    private final List<Video> videos;

    public VideoAdapterItem(FeedContext feedContext)
    {
        super(feedContext, 3);
        videos = new ArrayList<>();
    }

    public List<Video> getVideos()
    {
        return videos;
    }

    /**
     * Copies the given entries into the owned list, replacing old ones. A null argument makes
     * addAll throw.
     */
    public void setVideoItems(List<Video> videoItems)
    {
        videos.clear();
        videos.addAll(videoItems);
    }
}
