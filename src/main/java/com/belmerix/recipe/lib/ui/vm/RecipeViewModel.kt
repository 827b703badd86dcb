/*
 * Queries the recipe API in two styles: meals is LiveData driven by the query that setQuery posts,
 * fetched on the IO dispatcher through switchMap, while the category, name and ingredient searches
 * return RxJava Flowables that callers subscribe to themselves.
 */
package com.belmerix.recipe.lib.ui.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.liveData
import app.core.emptyLiveData
import app.core.RecipeApi
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.api.RecipeCategoryResponse
import com.belmerix.recipe.lib.api.RecipeMealResponse
import io.reactivex.Flowable
import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RecipeViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Requests go to api/v2/recipe/ under the server base URL; the RxJava2 adapter lets RecipeApi
     * return Flowable.
     */
    private val api = Retrofit.Builder()
            .baseUrl(application.getString(R.string.server_base_url) + "api/v2/recipe/")
            .client(HttpClientInitializer.getInstance(application))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(RecipeApi::class.java)

    private val query = MutableLiveData<String>()
    val meals = Transformations.switchMap(query) {
        // A null query maps to an empty LiveData, so meals emits nothing for it.
        it?.let {
            liveData(Dispatchers.IO) {
                emit(api.getMeal(it))
            }
        } ?: emptyLiveData()
    }

    fun setQuery(originalInput: String?) {
        originalInput?.let { input ->
            if (input.isNotEmpty()) {
                // An equal value is skipped so switchMap does not refetch the same query; a posted
                // value not yet applied is not seen here.
                if (input != query.value) {
                    query.postValue(originalInput)
                }
            }
        }
    }

    fun getMealsByCategory(category: String?): Flowable<RecipeCategoryResponse> = api.getMealsByCategory(category)

    fun searchMealsByName(name: String?): Flowable<RecipeMealResponse> = api.searchMealsByName(name)

    fun searchMealsByIngredient(ingredient: String?): Flowable<RecipeCategoryResponse> = api.searchMealsByIngredient(ingredient)
}
