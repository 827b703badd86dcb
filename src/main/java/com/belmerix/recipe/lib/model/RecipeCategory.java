/*
 * Models one recipe category with an id, a name, a thumbnail and a description, each bound by Gson
 * to a JSON key of the same name. equals and hashCode both use all four strings, so they stay
 * consistent with each other. Parceling writes the four values with writeValue and reads them back
 * with readValue in the same fixed order, and null strings survive the trip. The class has a
 * no-arg constructor and setters for building instances by hand.
 */
package com.belmerix.recipe.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@Keep
public class RecipeCategory implements Parcelable {
    /**
     * Each field is annotated for Gson, so all four are read from JSON even when Gson keeps only
     * exposed fields.
     */
    @SerializedName("idCategory")
    @Expose
    private String idCategory;
    @SerializedName("strCategory")
    @Expose
    private String strCategory;
    @SerializedName("strCategoryThumb")
    @Expose
    private String strCategoryThumb;
    @SerializedName("strCategoryDescription")
    @Expose
    private String strCategoryDescription;

    public RecipeCategory() {
        super();
    }

    public String getIdCategory() {
        return idCategory;
    }

    public String getStrCategory() {
        return strCategory;
    }

    public String getStrCategoryDescription() {
        return strCategoryDescription;
    }

    public String getStrCategoryThumb() {
        return strCategoryThumb;
    }

    public void setIdCategory(String idCategory) {
        this.idCategory = idCategory;
    }

    public void setStrCategory(String strCategory) {
        this.strCategory = strCategory;
    }

    public void setStrCategoryDescription(String strCategoryDescription) {
        this.strCategoryDescription = strCategoryDescription;
    }

    public void setStrCategoryThumb(String strCategoryThumb) {
        this.strCategoryThumb = strCategoryThumb;
    }

    @Override
    public String toString() {
        return "RecipeCategory{" +
                "idCategory='" + idCategory + '\'' +
                ", strCategory='" + strCategory + '\'' +
                ", strCategoryThumb='" + strCategoryThumb + '\'' +
                ", strCategoryDescription='" + strCategoryDescription + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecipeCategory that = (RecipeCategory) o;
        // Two categories are equal only when all four strings match, and Objects.equals treats two
        // nulls as equal.
        return Objects.equals(idCategory, that.idCategory) &&
                Objects.equals(strCategory, that.strCategory) &&
                Objects.equals(strCategoryThumb, that.strCategoryThumb) &&
                Objects.equals(strCategoryDescription, that.strCategoryDescription);
    }

    @Override
    public int hashCode() {
        return Objects.hash(idCategory, strCategory, strCategoryThumb, strCategoryDescription);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order idCategory, strCategory, strCategoryThumb, strCategoryDescription must match the
     * reads in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null field is restored as null.
        dest.writeValue(this.idCategory);
        dest.writeValue(this.strCategory);
        dest.writeValue(this.strCategoryThumb);
        dest.writeValue(this.strCategoryDescription);
    }

    /**
     * Each cast relies on writeToParcel having written a String or null at that position.
     */
    protected RecipeCategory(Parcel in) {
        this.idCategory = (String) in.readValue(String.class.getClassLoader());
        this.strCategory = (String) in.readValue(String.class.getClassLoader());
        this.strCategoryThumb = (String) in.readValue(String.class.getClassLoader());
        this.strCategoryDescription = (String) in.readValue(String.class.getClassLoader());
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild categories from a Parcel and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<RecipeCategory> CREATOR = new Parcelable.Creator<RecipeCategory>() {
        @Override
        public RecipeCategory createFromParcel(Parcel source) {
            return new RecipeCategory(source);
        }

        @Override
        public RecipeCategory[] newArray(int size) {
            return new RecipeCategory[size];
        }
    };
}
