package com.belmerix.recipe.lib.data;

import androidx.annotation.Keep;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

@Keep
@Entity(tableName = "shopping_list")
public class ShoppingList
{
    public static final String DEFAULT_LIST_NAME = "Default";
    public static final long DEFAULT_LIST_ID = -1;

    /**
     * Room only auto-generates keys for an id of 0, so inserting DEFAULT_LIST would store it under
     * the explicit key -1.
     */
    public static final ShoppingList DEFAULT_LIST = new ShoppingList(DEFAULT_LIST_ID);

    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(name = "name")
    private String name;

    public ShoppingList()
    {

    }

    public long getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    @Ignore
    public ShoppingList(long id)
    {
        this.id = id;
        this.name = DEFAULT_LIST_NAME;
    }

    @Ignore
    public ShoppingList(long id, String name)
    {
        this.id = id;
        this.name = name;
    }

}
