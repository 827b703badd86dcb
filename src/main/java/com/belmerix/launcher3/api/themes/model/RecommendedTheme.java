/*
 * Holds one recommended-theme listing. It serves both as a Room row in table recommended_theme and
 * as a Gson object, and each exposed field maps to a JSON key of the same name. The row key is the
 * pair of theme ID and category ID, so one theme listed under two categories is stored as two
 * rows. Equality and hashing look only at the package name, while ordering looks only at the app
 * title.
 */
package com.belmerix.launcher3.api.themes.model;

import androidx.room.Entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.belmerix.launcher3.util.GsonSerializable;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

/**
 * The composite key lets one theme appear once per category: theme 12 under categories 3 and 7
 * gives rows (12, 3) and (12, 7).
 */
@Entity(primaryKeys = {"themeID", "categoryID"}, tableName = "recommended_theme")
public class RecommendedTheme implements Comparable<RecommendedTheme>, GsonSerializable
{
    // Captures the generic type List<RecommendedTheme> through an anonymous TypeToken subclass,
    // because a plain class literal loses the element type to erasure. Gson needs this type to
    // parse a JSON array into a typed list rather than a list of maps.
    public static final Type   TYPE = new TypeToken<List<RecommendedTheme>>() {}.getType();

    @SerializedName("themeID")
    @Expose
    private int    themeID;

    @SerializedName("packageName")
    @Expose
    private String packageName;

    @SerializedName("appTitle")
    @Expose
    private String appTitle;

    @SerializedName("developer")
    @Expose
    private String developer;

    @SerializedName("rating")
    @Expose
    private int    rating;

    @SerializedName("ratingCount")
    @Expose
    private int    ratingCount;

    @SerializedName("iconURL")
    @Expose
    private String iconURL;

    @SerializedName("linkURL")
    @Expose
    private String linkURL;

    @SerializedName("downloads")
    @Expose
    private String downloads;

    @SerializedName("price")
    @Expose
    private String price;

    @SerializedName("style")
    @Expose
    private String style;

    @SerializedName("featureImage")
    @Expose
    private String featureImage;

    @SerializedName("screenshots")
    @Expose
    private List<String> screenshots;

    @SerializedName("fileSize")
    @Expose
    private long fileSize;

    // Read from the JSON key categoryID. It is also the second half of the Room primary key, so
    // two rows may share a themeID only if they differ here.
    @SerializedName("categoryID")
    @Expose
    private int    categoryID;

    public String getAppTitle()
    {
        return appTitle;
    }

    public void setDeveloper( String developer )
    {
        this.developer = developer;
    }

    public String getDeveloper()
    {
        return developer;
    }

    public void setThemeID( int themeID )
    {
        this.themeID = themeID;
    }

    public void setIconURL( String iconURL )
    {
        this.iconURL = iconURL;
    }

    // Two themes are equal when their package names match, even if their theme IDs, categories or
    // titles differ. Two themes with null package names are also equal, since Objects.equals
    // treats two nulls as equal.
    @Override
    public boolean equals( Object o )
    {
        if( this == o )
        {
            return true;
        }
        if( o == null || getClass() != o.getClass() )
        {
            return false;
        }
        RecommendedTheme that = ( RecommendedTheme ) o;
        return Objects.equals( packageName, that.packageName );
    }

    public void setLinkURL( String linkURL )
    {
        this.linkURL = linkURL;
    }

    public void setPackageName( String packageName )
    {
        this.packageName = packageName;
    }

    public String getLinkURL()
    {
        return linkURL;
    }

    // Hashes the same single field that equals compares, so equal themes land in the same bucket.
    // A HashSet built from rows of several categories therefore keeps one entry per package.
    @Override
    public int hashCode()
    {
        return Objects.hash( packageName );
    }

    public String getPackageName()
    {
        return packageName;
    }

    public String getPrice()
    {
        return price;
    }

    public int getRating()
    {
        return rating;
    }

    public int getRatingCount()
    {
        return ratingCount;
    }

    public List<String> getScreenshots()
    {
        return screenshots;
    }

    public String getStyle()
    {
        return style;
    }

    public int getThemeID()
    {
        return themeID;
    }

    // Prints every field, including fileSize and the screenshots list through the list's own
    // toString.
    @Override
    public String toString()
    {
        return "RecommendedTheme{" +
                "themeID=" + themeID +
                ", packageName='" + packageName + '\'' +
                ", appTitle='" + appTitle + '\'' +
                ", developer='" + developer + '\'' +
                ", rating=" + rating +
                ", ratingCount=" + ratingCount +
                ", iconURL='" + iconURL + '\'' +
                ", linkURL='" + linkURL + '\'' +
                ", downloads='" + downloads + '\'' +
                ", price='" + price + '\'' +
                ", style='" + style + '\'' +
                ", featureImage='" + featureImage + '\'' +
                ", screenshots=" + screenshots +
                ", fileSize=" + fileSize +
                ", categoryID=" + categoryID +
                '}';
    }

    public void setAppTitle( String appTitle )
    {
        this.appTitle = appTitle;
    }

    public void setRating( int rating )
    {
        this.rating = rating;
    }

    public void setRatingCount( int ratingCount )
    {
        this.ratingCount = ratingCount;
    }

    public String getDownloads()
    {
        return downloads;
    }

    public String getFeatureImage()
    {
        return featureImage;
    }

    public long getFileSize()
    {
        return fileSize;
    }

    public String getIconURL()
    {
        return iconURL;
    }

    public void setPrice( String price )
    {
        this.price = price;
    }

    public void setStyle( String style )
    {
        this.style = style;
    }

    public void setScreenshots( List<String> screenshots )
    {
        this.screenshots = screenshots;
    }

    public int getCategoryID()
    {
        return categoryID;
    }

    public void setDownloads( String downloads )
    {
        this.downloads = downloads;
    }

    public void setFeatureImage( String featureImage )
    {
        this.featureImage = featureImage;
    }

    public void setFileSize( long fileSize )
    {
        this.fileSize = fileSize;
    }

    public void setCategoryID( int categoryID )
    {
        this.categoryID = categoryID;
    }

    // Orders themes by title alone, so sorting a list puts them in case-sensitive alphabetical
    // order of appTitle.
    @Override
    public int compareTo( RecommendedTheme o )
    {
        // Both titles must be non-null, or String.compareTo throws NullPointerException. Two
        // different packages with the same title compare as 0 while equals still returns false.
        return appTitle.compareTo( o.appTitle );
    }
}
