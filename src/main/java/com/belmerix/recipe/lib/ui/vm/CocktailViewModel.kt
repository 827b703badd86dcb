/*
 * Builds a Retrofit drink service on the server base URL plus the v2 recipe path and exposes its
 * calls to the UI. searchDrink posts a name into query, and drink then switches to a new LiveData
 * that fetches that drink on the IO dispatcher. Latest drinks are fetched per call, while
 * category, ingredient and name searches come back as RxJava Flowables.
 */
package com.belmerix.recipe.lib.ui.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import app.core.DrinkApi
import app.core.emptyLiveData
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.api.CocktailCategoryResponse
import com.belmerix.recipe.lib.api.CocktailDrinkResponse
import io.reactivex.Flowable
import kotlinx.coroutines.Dispatchers
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class CocktailViewModel(application: Application) : AndroidViewModel(application) {
    
    /**
     * The RxJava2 adapter lets the service return Flowable, as the three search methods below use.
     */
    private val service = Retrofit.Builder()
            .baseUrl(application.getString(R.string.server_base_url) + "api/v2/recipe/")
            .client(HttpClientInitializer.getInstance(application))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(DrinkApi::class.java)

    private val query = MutableLiveData<String>()

    /**
     * switchMap stops observing the previous inner LiveData when query changes, so only the newest
     * name's result reaches observers.
     */
    val drink: LiveData<Response<CocktailDrinkResponse>> = query.switchMap {
        when(it) {
            null -> emptyLiveData<CocktailDrinkResponse>()
            else -> liveData(Dispatchers.IO) {
                emit(service.getDrink(it))
            }
        }
    }

    /**
     * A new LiveData is built on each call, so each call starts its own fetch.
     */
    fun getLatest(): LiveData<Response<CocktailDrinkResponse>> = liveData(Dispatchers.IO) {
        emit(service.getLatest())
    }

    fun searchDrink(value: String?) {
        when {
            value.isNullOrEmpty() -> return
            // Null, empty or repeated names are dropped, so searchDrink("mojito") twice fetches
            // once.
            value == query.value  -> return
            else                  -> query.postValue(value)
        }
    }

    fun getDrinksByCategory(category: String?): Flowable<CocktailCategoryResponse> = service.getDrinksByCategory(category)

    fun searchDrinksByIngredient(ingredient: String?): Flowable<CocktailCategoryResponse> = service.searchDrinksByIngredient(ingredient)

    fun searchDrinksByName(name: String?): Flowable<CocktailDrinkResponse> = service.searchDrinksByName(name)

}
