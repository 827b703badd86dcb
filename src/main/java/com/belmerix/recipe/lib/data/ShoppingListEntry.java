/*
 * Holds one shopping-list item as a Room row whose list_id column is a foreign key to
 * ShoppingList's id and is indexed. Room builds rows through the no-arg constructor, while code
 * can use the listId constructor or the nested Builder, which fills one instance in place. The
 * same object also round-trips through an Android Parcel: the Parcel constructor reads the ten
 * fields in exactly the order writeToParcel writes them, so the two must always change together.
 * equals compares every field, and hashCode uses every field except recipeIndex, which still keeps
 * equal objects hashing alike.
 */
package com.belmerix.recipe.lib.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import java.util.Objects;

@Keep
@Entity(tableName = "shopping_list_entry",
        foreignKeys = @ForeignKey(
                entity = ShoppingList.class,
                parentColumns = "id",
                childColumns = "list_id"),
        indices = {@Index("list_id")})
public class ShoppingListEntry implements Parcelable {

    // Default for the order field, so an entry made by any constructor or the Builder starts with
    // order -1 until setOrder is called.
    public static final int NO_ORDER = -1;
    public static final int NO_RECIPE_INDEX = -1;
    public static final String NO_RECIPE_ID = "-1";
    public static final String NO_RECIPE_NAME = "";
    // These strings match the Java field names (listId, entryName, and so on), not the Room column
    // names such as list_id or entry_name.
    public static final String FIELD_LIST_ID = "listId";
    public static final String FIELD_ENTRY_NAME = "entryName";
    public static final String FIELD_ENTRY_VALUE = "entryValue";
    public static final String FIELD_COMPLETE = "complete";
    public static final String FIELD_ORDER = "order";

    // With autoGenerate, an id of 0 on insert lets Room assign the next rowid, which is why the
    // constructors leave id unset.
    @PrimaryKey(autoGenerate = true)
    private long id;
    // docId has no setter in the Builder, so it is filled only through setDocId, the Parcel
    // constructor or Room.
    @ColumnInfo(name = "doc_id")
    private String docId;
    @ColumnInfo(name = "list_id")
    private long listId;
    @ColumnInfo(name = "recipe_id")
    private String recipeId;
    @ColumnInfo(name = "recipe_name")
    private String recipeName;
    @ColumnInfo(name = "recipe_index")
    private int recipeIndex;
    @ColumnInfo(name = "entry_name")
    private String entryName;
    @ColumnInfo(name = "entry_value")
    private String entryValue;
    @ColumnInfo(name = "complete")
    private boolean complete;
    // Both constructors leave this at NO_ORDER, and the Builder has no way to change it; only
    // setOrder, Room or the Parcel constructor set it.
    @ColumnInfo(name = "order")
    private int order = NO_ORDER;

    // Room uses this constructor because the other public one is marked @Ignore, which leaves Room
    // a single constructor to choose.
    public ShoppingListEntry() {
        super();
    }

    @Ignore
    public ShoppingListEntry(long listId) {
        super();
        this.listId = listId;
    }

    public String getDocId() {
        return docId;
    }

    public String getEntryName() {
        return entryName;
    }

    public String getEntryValue() {
        return entryValue;
    }

    public long getId() {
        return id;
    }

    public long getListId() {
        return listId;
    }

    public int getOrder() {
        return order;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public int getRecipeIndex() {
        return recipeIndex;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public void setEntryValue(String entryValue) {
        this.entryValue = entryValue;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setListId(long listId) {
        this.listId = listId;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public void setRecipeIndex(int recipeIndex) {
        this.recipeIndex = recipeIndex;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    @NonNull
    @Override
    public String toString() {
        return "ShoppingListEntry{" +
                "id=" + id +
                ", docId='" + docId + '\'' +
                ", listId=" + listId +
                ", recipeId='" + recipeId + '\'' +
                ", recipeName='" + recipeName + '\'' +
                ", recipeIndex=" + recipeIndex +
                ", entryName='" + entryName + '\'' +
                ", entryValue='" + entryValue + '\'' +
                ", complete=" + complete +
                ", order=" + order +
                '}';
    }

    // Wraps a single entry created with the given listId; each with-method writes straight into
    // that entry and returns this for chaining. build returns the same instance rather than a
    // copy, so calling a with-method after build still changes the entry already returned. id,
    // docId and order cannot be set here.
    public static class Builder {
        private final ShoppingListEntry entry;

        public Builder(long listId) {
            entry = new ShoppingListEntry(listId);
        }

        public ShoppingListEntry build() {
            return entry;
        }

        public Builder withComplete(Boolean complete) {
            // A null Boolean becomes false instead of being unboxed, which would throw a
            // NullPointerException.
            entry.complete = (complete != null) ? complete : false;
            return this;
        }

        public Builder withEntryName(String name) {
            entry.entryName = name;
            return this;
        }

        public Builder withRecipeId(String id) {
            entry.recipeId = id;
            return this;
        }

        public Builder withRecipeIndex(int index) {
            entry.recipeIndex = index;
            return this;
        }

        public Builder withRecipeName(String name) {
            entry.recipeName = name;
            return this;
        }

        public Builder withEntryValue(String value) {
            entry.entryValue = value;
            return this;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ShoppingListEntry that = (ShoppingListEntry) o;
        // The final check boxes order and compares it with that.order, which gives the same result
        // as comparing the two ints with ==.
        return id == that.id &&
                listId == that.listId &&
                complete == that.complete &&
                Objects.equals(docId, that.docId) &&
                Objects.equals(recipeId, that.recipeId) &&
                Objects.equals(recipeName, that.recipeName) &&
                recipeIndex == that.recipeIndex &&
                Objects.equals(entryName, that.entryName) &&
                Objects.equals(entryValue, that.entryValue) &&
                Integer.valueOf(order).equals(that.order);
    }

    @Override
    public int hashCode() {
        // recipeIndex is left out, so entries that differ only in recipeIndex share a hash code,
        // which is allowed.
        return Objects.hash(id, docId, listId, recipeId, recipeName, entryName, entryValue, complete, order);
    }

    // Reads fields in the exact sequence writeToParcel wrote them: long, string, long, string,
    // string, int, string, string, byte, int. Reordering either side shifts every later value.
    protected ShoppingListEntry(Parcel in) {
        id = in.readLong();
        docId = in.readString();
        listId = in.readLong();
        recipeId = in.readString();
        recipeName = in.readString();
        recipeIndex = in.readInt();
        entryName = in.readString();
        entryValue = in.readString();
        // complete travels as a byte, and any non-zero byte reads back as true.
        complete = in.readByte() != 0;
        order = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(docId);
        dest.writeLong(listId);
        dest.writeString(recipeId);
        dest.writeString(recipeName);
        dest.writeInt(recipeIndex);
        dest.writeString(entryName);
        dest.writeString(entryValue);
        // Writes 1 for true and 0 for false, which the Parcel constructor turns back into a
        // boolean.
        dest.writeByte((byte) (complete ? 1 : 0));
        dest.writeInt(order);
    }

    // Parcelable requires this public static CREATOR field to rebuild entries from a Parcel and to
    // allocate typed arrays.
    public static final Parcelable.Creator<ShoppingListEntry> CREATOR = new Parcelable.Creator<ShoppingListEntry>() {
        @Override
        public ShoppingListEntry createFromParcel(Parcel in) {
            return new ShoppingListEntry(in);
        }

        @Override
        public ShoppingListEntry[] newArray(int size) {
            return new ShoppingListEntry[size];
        }
    };
}
