package app.core;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.belmerix.recipe.lib.data.FavoriteRecipe;

import java.util.List;

import io.reactivex.Flowable;

/**
 * Access to the favorite_recipe table. The implementation is app.categories.FavoriteRecipeDaoImpl.
 */
@Dao
public interface FavoriteRecipeDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long[] insert(FavoriteRecipe... recipes);

    @Delete
    int delete(FavoriteRecipe... recipes);

    @Query("DELETE FROM favorite_recipe WHERE id = :id")
    int deleteById(String id);

    @Query("SELECT * FROM favorite_recipe ORDER BY name")
    LiveData<List<FavoriteRecipe>> getAllFavorites();

    @Query("SELECT * FROM favorite_recipe WHERE id = :id")
    LiveData<FavoriteRecipe> getById(String id);

    /**
     * One read of the favorite with this id; the stream fails when there is none.
     */
    @Query("SELECT * FROM favorite_recipe WHERE id = :id")
    Flowable<FavoriteRecipe> findById(String id);
}
