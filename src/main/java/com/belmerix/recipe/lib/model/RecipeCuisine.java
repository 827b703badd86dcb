/*
 * Carries a cuisine name and thumbnail that Gson reads from the JSON keys "strCuisine" and
 * "strCuisineThumb". The class is parceled with writeString and readString in the same order, and
 * both methods carry null through. equals is not overridden, so two instances compare equal only
 * when they are the same object.
 */
package com.belmerix.recipe.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecipeCuisine implements Parcelable {

    @Expose
    @SerializedName("strCuisine")
    private String strCuisine;

    @Expose
    @SerializedName("strCuisineThumb")
    private String strCuisineThumb;

    public RecipeCuisine() {
    }

    /**
     * Reads strCuisine and then strCuisineThumb, which matches the order of the writes in
     * writeToParcel.
     */
    protected RecipeCuisine(Parcel in) {
        strCuisine = in.readString();
        strCuisineThumb = in.readString();
    }

    public String getStrCuisine() {
        return strCuisine;
    }

    public String getStrCuisineThumb() {
        return strCuisineThumb;
    }

    public void setStrCuisine(String cuisine) {
        this.strCuisine = cuisine;
    }

    public void setStrCuisineThumb(String thumb) {
        this.strCuisineThumb = thumb;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writing in this order keeps the Parcel constructor's two readString calls aligned with
        // the two fields.
        dest.writeString(strCuisine);
        dest.writeString(strCuisineThumb);
    }

    /**
     * Parcelable needs this static CREATOR to rebuild cuisines from a Parcel and to allocate
     * arrays of them.
     */
    public static final Creator<RecipeCuisine> CREATOR = new Creator<RecipeCuisine>() {
        @Override
        public RecipeCuisine createFromParcel(Parcel in) {
            return new RecipeCuisine(in);
        }

        @Override
        public RecipeCuisine[] newArray(int size) {
            return new RecipeCuisine[size];
        }
    };
}
