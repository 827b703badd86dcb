package com.belmerix.launcher3.cpa;

import com.google.gson.annotations.SerializedName;

/**
 * An app offer: the app's package, the offer and its publisher, and the install link with the
 * names of its sub-id parameters.
 */
public class AppCpa {
    @SerializedName("packageName")
    public String packageName;
    @SerializedName("offerId")
    public long offerId;
    @SerializedName("publisher")
    public String publisher;
    @SerializedName("installUri")
    public String installUri;
    @SerializedName("appIdSub")
    public String appIdSub;
    @SerializedName("gaIdSub")
    public String gaIdSub;
}
