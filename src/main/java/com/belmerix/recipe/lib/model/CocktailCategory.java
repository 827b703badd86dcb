/*
 * Carries a single category name read from a JSON object's "strCategory" key by Gson. Equality and
 * hashing rest on that one string. The class is parceled with writeValue and readValue, which
 * store a type tag with the value, so a null name comes back as null.
 */
package com.belmerix.recipe.lib.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

@Keep
public class CocktailCategory implements Parcelable {
    @SerializedName("strCategory")
    @Expose
    private String strCategory;

    public CocktailCategory() {
    }


    public String getStrCategory() {
        return strCategory;
    }

    public void setStrCategory(String strCategory) {
        this.strCategory = strCategory;
    }

    @NonNull
    @Override
    public String toString() {
        return "CocktailCategory{" +
                "strCategory='" + strCategory + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CocktailCategory that = (CocktailCategory) o;
        return Objects.equals(strCategory, that.strCategory);
    }

    @Override
    public int hashCode() {
        return Objects.hash(strCategory);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag ahead of the string, which lets readValue in the Parcel
        // constructor return null for a null name.
        dest.writeValue(this.strCategory);
    }

    protected CocktailCategory(Parcel in) {
        // The cast holds as long as writeToParcel wrote a String or null.
        this.strCategory = (String) in.readValue(String.class.getClassLoader());
    }

    public static final Parcelable.Creator<CocktailCategory> CREATOR = new Parcelable.Creator<CocktailCategory>() {
        @Override
        public CocktailCategory createFromParcel(Parcel source) {
            return new CocktailCategory(source);
        }

        @Override
        public CocktailCategory[] newArray(int size) {
            return new CocktailCategory[size];
        }
    };
}
