package com.belmerix.videoplayer.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * The details of one video from the video service.
 */
public class InfoResponse extends VideoResponse {
    @SerializedName("video")
    private Video video;

    public Video getVideo() { return video; }
}
