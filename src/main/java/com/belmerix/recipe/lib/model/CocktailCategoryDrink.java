/*
 * Describes one drink in a category listing: its name, thumbnail and id come from JSON keys
 * through Gson, while readyInMinutes, likes and saved have no Gson annotations and are set through
 * setters. The three strings are parceled with writeValue, and the three remaining fields are
 * parceled as int, long and byte. equals and hashCode cover all six fields.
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
public class CocktailCategoryDrink implements Parcelable {
    @SerializedName("strDrink")
    @Expose
    private String strDrink;
    @SerializedName("strDrinkThumb")
    @Expose
    private String strDrinkThumb;
    @SerializedName("idDrink")
    @Expose
    private String idDrink;
    private Integer readyInMinutes;
    private Long likes;
    private boolean saved;

    public CocktailCategoryDrink() {
    }

    public String getIdDrink() {
        return idDrink;
    }

    public Long getLikes() {
        return likes;
    }

    public Integer getReadyInMinutes() {
        return readyInMinutes;
    }

    public String getStrDrink() {
        return strDrink;
    }

    public String getStrDrinkThumb() {
        return strDrinkThumb;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setIdDrink(String idDrink) {
        this.idDrink = idDrink;
    }

    public void setLikes(Long likes) {
        this.likes = likes;
    }

    public void setReadyInMinutes(Integer readyInMinutes) {
        this.readyInMinutes = readyInMinutes;
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setStrDrink(String strDrink) {
        this.strDrink = strDrink;
    }

    public void setStrDrinkThumb(String strDrinkThumb) {
        this.strDrinkThumb = strDrinkThumb;
    }

    @NonNull
    @Override
    public String toString() {
        return "CocktailCategoryDrink{" +
                "strDrink='" + strDrink + '\'' +
                ", strDrinkThumb='" + strDrinkThumb + '\'' +
                ", idDrink='" + idDrink + '\'' +
                ", readyInMinutes=" + readyInMinutes +
                ", likes=" + likes +
                ", saved=" + saved +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CocktailCategoryDrink that = (CocktailCategoryDrink) o;
        // The last check boxes saved and compares it with that.saved, which is the same as
        // comparing with ==.
        return Objects.equals(strDrink, that.strDrink) &&
                Objects.equals(strDrinkThumb, that.strDrinkThumb) &&
                Objects.equals(idDrink, that.idDrink) &&
                Objects.equals(readyInMinutes, that.readyInMinutes) &&
                Objects.equals(likes, that.likes) &&
                Boolean.valueOf(saved).equals(that.saved);
    }

    @Override
    public int hashCode() {
        return Objects.hash(strDrink, strDrinkThumb, idDrink, readyInMinutes, likes, saved);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three strings, then an int, a long and a byte, and the Parcel constructor reads
     * them in that same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.strDrink);
        dest.writeValue(this.strDrinkThumb);
        dest.writeValue(this.idDrink);
        // A null readyInMinutes is written as 0, so after a round trip the copy holds 0 instead of
        // null and is not equal to the original.
        dest.writeInt(this.readyInMinutes != null ? this.readyInMinutes : 0);
        // A null likes is written as 0L the same way, so a null likes also comes back as 0.
        dest.writeLong(this.likes != null ? this.likes : 0);
        dest.writeByte((byte) (this.saved ? 1 : 0));
    }

    protected CocktailCategoryDrink(Parcel in) {
        this.strDrink = (String) in.readValue(String.class.getClassLoader());
        this.strDrinkThumb = (String) in.readValue(String.class.getClassLoader());
        this.idDrink = (String) in.readValue(String.class.getClassLoader());
        // readInt always yields a number, so the rebuilt readyInMinutes is never null.
        this.readyInMinutes = in.readInt();
        this.likes = in.readLong();
        // saved travels as a byte, and any non-zero byte reads back as true.
        this.saved = in.readByte() != 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild drinks from a Parcel and to allocate arrays
     * of them.
     */
    public static final Parcelable.Creator<CocktailCategoryDrink> CREATOR = new Parcelable.Creator<CocktailCategoryDrink>() {
        @Override
        public CocktailCategoryDrink createFromParcel(Parcel source) {
            return new CocktailCategoryDrink(source);
        }

        @Override
        public CocktailCategoryDrink[] newArray(int size) {
            return new CocktailCategoryDrink[size];
        }
    };
}
