/*
 * Room builds rows through the public no-arg constructor and the setters, since the four-argument
 * constructor is @Ignore; Firestore's object mapping uses the same constructor and getters. The
 * Parcel constructor and writeToParcel carry the four strings between components in one fixed
 * order.
 */
package com.belmerix.recipe.lib.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A saved favorite: a row of favorite_recipe, a Firestore document of the user's favorites and a
 * Parcelable extra. type is one of spoon_recipe, spoon_drink, meal or drink.
 */
@Keep
@Entity(tableName = "favorite_recipe")
public class FavoriteRecipe implements Parcelable {
    /**
     * id is the primary key, so a second favorite with the same id cannot be a separate row.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private String id = "";
    @ColumnInfo(name = "name")
    private String name;
    @ColumnInfo(name = "thumb")
    private String thumb;
    @ColumnInfo(name = "type")
    private String type;

    public FavoriteRecipe() {
    }

    /**
     * For code that builds a favorite in one call; Room does not use it.
     */
    @Ignore
    public FavoriteRecipe(@NonNull String id, String name, String thumb, String type) {
        this.id = id;
        this.name = name;
        this.thumb = thumb;
        this.type = type;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public void setId(@NonNull String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @NonNull
    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes.
        return "FavoriteRecipe{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", thumb='" + thumb + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, name, thumb, type must match the Parcel constructor exactly; changing one
        // side alone mixes up the fields.
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.thumb);
        dest.writeString(this.type);
    }

    protected FavoriteRecipe(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.thumb = in.readString();
        this.type = in.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild favorites from a Parcel;
     * newArray backs typed arrays.
     */
    public static final Parcelable.Creator<FavoriteRecipe> CREATOR = new Parcelable.Creator<FavoriteRecipe>() {
        @Override
        public FavoriteRecipe createFromParcel(Parcel source) {
            return new FavoriteRecipe(source);
        }

        @Override
        public FavoriteRecipe[] newArray(int size) {
            return new FavoriteRecipe[size];
        }
    };
}
