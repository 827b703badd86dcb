/*
 * Carries one video from the service's JSON between screens. Gson fills the fields through their
 * SerializedName keys, and Parcelable moves the video as a Parcel. writeToParcel and
 * createFromParcel go through the same eight fields in the same order. The strings and the
 * duration travel as Parcel primitives. The image and the channel travel as Java-serialized
 * objects, which is why Image and User implement Serializable. A field added to one method but not
 * to the other shifts every later read onto the wrong value.
 */
package com.belmerix.videoplayer.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One video of the video service: where it plays, how long it runs (seconds), its views count as
 * text, its thumbnail and its channel. It travels in intent extras and fragment arguments.
 */
public class Video implements Parcelable {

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

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with createFromParcel, which reads the fields back one by one
        // with nothing to mark where each begins.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeString(provider);
        dest.writeDouble(duration);
        dest.writeString(views);
        dest.writeSerializable(image);
        dest.writeSerializable(user);
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            // The fields are set directly on a fresh instance, because the class has no setters.
            Video video = new Video();
            // Each read must sit at the same place as its write in writeToParcel.
            video.id = source.readString();
            video.title = source.readString();
            video.url = source.readString();
            video.provider = source.readString();
            video.duration = source.readDouble();
            video.views = source.readString();
            // The casts throw a ClassCastException if the Parcel holds a serialized object of
            // another class at this place.
            video.image = (Image) source.readSerializable();
            video.user = (User) source.readSerializable();
            return video;
        }

        @Override
        public Video[] newArray(int size) { return new Video[size]; }
    };

    /**
     * The thumbnail of a video.
     */
    public static class Image implements Serializable {
        @SerializedName("link")
        private String link;

        public String getLink() { return link; }
    }
}
