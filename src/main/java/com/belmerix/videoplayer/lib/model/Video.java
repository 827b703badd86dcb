package com.belmerix.videoplayer.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of the video service: where it plays, how long it runs (seconds), its views count as
 * text, its thumbnail and its channel.
 */
public class Video implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("url")
    private String url;
    @SerializedName("provider")
    private String provider;
    @SerializedName("duration")
    private double duration;
    @SerializedName("views")
    private String views;
    @SerializedName("image")
    private Image image;
    @SerializedName("user")
    private User user;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
    public String getProvider() { return provider; }
    public double getDuration() { return duration; }
    public String getViews() { return views; }
    public Image getImage() { return image; }
    public User getUser() { return user; }

    /**
     * The thumbnail of a video.
     */
    public static class Image implements Serializable {
        @SerializedName("link")
        private String link;

        public String getLink() { return link; }
    }
}
