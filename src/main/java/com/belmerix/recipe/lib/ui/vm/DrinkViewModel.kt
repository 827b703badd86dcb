/*
 * Builds a Retrofit RecipeApi2 service on the server base URL plus "api/v3/" and offers a single
 * popular-drinks query whose failures become 500 responses.
 */
package com.belmerix.recipe.lib.ui.vm

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.core.RecipeApi2
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.recipe.lib.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class DrinkViewModel(application: Application): AndroidViewModel(application) {

    private val service = Retrofit.Builder()
            .baseUrl(application.getString(R.string.server_base_url) + "api/v3/")
            .client(HttpClientInitializer.getInstance(application))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(RecipeApi2::class.java)


    /**
     * Most filters are passed as empty strings, and the fixed arguments include "drink",
     * "popularity" and "desc". A null offset becomes 0 and a null number becomes 100.
     */
    fun getPopular(offset: Int?, number: Int?) = safeCallAsLiveDataResponse {
        service.getRecipesComplex("", "", "", "", "","",
                "", "", "drink", true, true,
            false, "", "", null, "popularity", "desc", offset ?: 0, number ?: 100, false)
    }

}
