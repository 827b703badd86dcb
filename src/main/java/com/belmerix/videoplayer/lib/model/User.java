package com.belmerix.videoplayer.lib.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The channel a video comes from.
 */
public class User implements Serializable {
    @SerializedName("name")
    private String name;

    public String getName() { return name; }
}
