package com.belmerix.videoplayer.lib.model;

import com.google.gson.annotations.SerializedName;

/**
 * What every answer of the video service carries: whether it succeeded and, if not, why.
 */
public class VideoResponse {
    @SerializedName("success")
    private boolean success;
    @SerializedName("errorMsg")
    private String errorMsg;

    public boolean isSuccess() { return success; }
    public String getErrorMsg() { return errorMsg; }
}
