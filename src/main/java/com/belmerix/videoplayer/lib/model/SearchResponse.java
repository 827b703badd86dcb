package com.belmerix.videoplayer.lib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list of videos from the video service.
 */
public class SearchResponse extends VideoResponse {
    @SerializedName("videos")
    private List<Video> videos;

    public List<Video> getVideos() { return videos; }
}
