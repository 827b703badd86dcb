/*
 * Named diet value that can be sent through Android Parcels and compared by its name. getAllDiets
 * builds a fixed list of nine diets from string resources, so each name follows the context's
 * current locale. Parcelling writes and reads only the name.
 */
package app.core;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.belmerix.recipe.lib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Diet implements Parcelable {

    /**
     * Each call creates new instances in the same order. Because equality goes by name, they still
     * match diets made earlier from the same strings.
     */
    public static Diet[] getAllDiets(Context context) {
        List<Diet> results = new ArrayList<>();
        results.add(new Diet(context.getString(R.string.o)));
        results.add(new Diet(context.getString(R.string.p)));
        results.add(new Diet(context.getString(R.string.w)));
        results.add(new Diet(context.getString(R.string.r)));
        results.add(new Diet(context.getString(R.string.s)));
        results.add(new Diet(context.getString(R.string.v)));
        results.add(new Diet(context.getString(R.string.t)));
        results.add(new Diet(context.getString(R.string.u)));
        results.add(new Diet(context.getString(R.string.x)));

        return results.toArray(new Diet[0]);
    }

    public Diet(String name) {
        this.name = name;
    }

    /**
     * Must read fields in the same order that writeToParcel writes them. Here that is only name.
     */
    protected Diet(Parcel in) {
        name = in.readString();
    }

    public static final Creator<Diet> CREATOR = new Creator<Diet>() {
        @Override
        public Diet createFromParcel(Parcel in) {
            return new Diet(in);
        }

        @Override
        public Diet[] newArray(int size) {
            return new Diet[size];
        }
    };

    public final String name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags ) {
        dest.writeString(name);
    }

    @Override
    public boolean equals( Object o ) {
        if ( this == o ) return true;
        // The getClass check means a subclass instance never equals a plain Diet. Two null names
        // compare equal through Objects.equals.
        if ( o == null || getClass() != o.getClass() ) return false;
        Diet d = (Diet) o;
        return Objects.equals( name, d.name );
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares, so the two stay consistent.
        return Objects.hash( name );
    }

    @Override
    @NonNull
    public String toString() {
        return "Diet{" +
            "name='" + name + '\'' +
            '}';
    }
}
