/*
 * Describes one meal in a category listing: name, thumbnail and id are mapped from JSON keys
 * through Gson, while readyInMinutes, likes and saved carry no Gson annotations and are filled
 * with setters. Parceling writes the three strings with writeValue and then an int, a long and a
 * byte, and the Parcel constructor reads them in that same sequence. equals and hashCode cover all
 * six fields.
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
public class RecipeCategoryMeal implements Parcelable {
    @SerializedName("strMeal")
    @Expose
    private String strMeal;
    @SerializedName("strMealThumb")
    @Expose
    private String strMealThumb;
    @SerializedName("idMeal")
    @Expose
    private String idMeal;
    private Integer readyInMinutes;
    private Long likes;
    private boolean saved;

    public RecipeCategoryMeal() {
        super();
    }

    public String getIdMeal() {
        return idMeal;
    }

    public Long getLikes() {
        return likes;
    }

    public Integer getReadyInMinutes() {
        return readyInMinutes;
    }

    public String getStrMeal() {
        return strMeal;
    }

    public String getStrMealThumb() {
        return strMealThumb;
    }

    public boolean isSaved() {
        return saved;
    }

    public void setIdMeal(String idMeal) {
        this.idMeal = idMeal;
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

    public void setStrMeal(String strMeal) {
        this.strMeal = strMeal;
    }

    public void setStrMealThumb(String strMealThumb) {
        this.strMealThumb = strMealThumb;
    }

    @NonNull
    @Override
    public String toString() {
        return "RecipeCategoryMeal{" +
                "strMeal='" + strMeal + '\'' +
                ", strMealThumb='" + strMealThumb + '\'' +
                ", idMeal='" + idMeal + '\'' +
                ", readyInMinutes=" + readyInMinutes +
                ", likes=" + likes +
                ", saved=" + saved +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RecipeCategoryMeal that = (RecipeCategoryMeal) o;
        // The saved check boxes the boolean and compares it with that.saved, which gives the same
        // result as ==, and the order of the checks does not change the result.
        return  Objects.equals(strMeal, that.strMeal) &&
                Objects.equals(strMealThumb, that.strMealThumb) &&
                Objects.equals(idMeal, that.idMeal) &&
                Objects.equals(readyInMinutes, that.readyInMinutes) &&
                Boolean.valueOf(saved).equals(that.saved) &&
                Objects.equals(likes, that.likes);
    }

    @Override
    public int hashCode() {
        return Objects.hash(strMeal, strMealThumb, idMeal, readyInMinutes, likes, saved);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order of strings, then int, long and byte, must stay the same as the read order in
     * the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.strMeal);
        dest.writeValue(this.strMealThumb);
        dest.writeValue(this.idMeal);
        // A null readyInMinutes is written as 0, so a parceled copy holds 0 and no longer equals
        // an original whose value was null.
        dest.writeInt(this.readyInMinutes != null ? this.readyInMinutes : 0);
        // Likewise a null likes is written as 0L and comes back as 0, not null.
        dest.writeLong(this.likes != null ? this.likes : 0);
        dest.writeByte((byte) (this.saved ? 1 : 0));
    }

    protected RecipeCategoryMeal(Parcel in) {
        this.strMeal = (String) in.readValue(String.class.getClassLoader());
        this.strMealThumb = (String) in.readValue(String.class.getClassLoader());
        this.idMeal = (String) in.readValue(String.class.getClassLoader());
        // readInt returns a plain int, so after unparceling readyInMinutes is never null.
        this.readyInMinutes = in.readInt();
        this.likes = in.readLong();
        // saved is restored as true for any non-zero byte.
        this.saved = in.readByte() != 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild meals from a Parcel and to allocate arrays
     * of them.
     */
    public static final Parcelable.Creator<RecipeCategoryMeal> CREATOR = new Parcelable.Creator<RecipeCategoryMeal>() {
        @Override
        public RecipeCategoryMeal createFromParcel(Parcel source) {
            return new RecipeCategoryMeal(source);
        }

        @Override
        public RecipeCategoryMeal[] newArray(int size) {
            return new RecipeCategoryMeal[size];
        }
    };
}
