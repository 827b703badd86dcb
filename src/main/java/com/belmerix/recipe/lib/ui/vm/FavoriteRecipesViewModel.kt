/*
 * Gives the UI the stored favorites from a DAO held by the application; each write runs on the
 * Default dispatcher only once its returned LiveData is observed, then emits the DAO's result.
 */
package com.belmerix.recipe.lib.ui.vm

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.core.FavoriteRecipeDao
import app.core.FavoriteRecipeProvider
import com.belmerix.recipe.lib.data.FavoriteRecipe
import kotlinx.coroutines.Dispatchers

class FavoriteRecipesViewModel(context: Context) : ViewModel() {

    /**
     * The cast needs the Application class to implement FavoriteRecipeProvider, or construction
     * throws ClassCastException.
     */
    private val repository: FavoriteRecipeDao = (context.applicationContext as FavoriteRecipeProvider).favoriteRecipeDao

    val favorites = repository.allFavorites


    fun insert(vararg recipes: FavoriteRecipe?) = liveData(Dispatchers.Default) {
        emit(repository.insert(*recipes))
    }

    fun delete(recipe: FavoriteRecipe) = liveData(Dispatchers.Default) {
        emit(repository.delete(recipe))
    }

    fun deleteById(recipeId: String?) = liveData(Dispatchers.Default) {
        emit(repository.deleteById(recipeId))
    }

    fun findById(recipeId: String?) = repository.getById(recipeId)
}
