/*
 * Gets the meal ingredient names from the server in one Retrofit GET. The view model creates its
 * service once, from server_base_url plus the recipe API path, with the shared HTTP client, a Gson
 * converter and an RxJava2 call adapter. Nothing is sent until a caller subscribes to the Single
 * that getIngredients returns.
 */
package common

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.recipe.lib.R
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET

/**
 * The names of the meal ingredients, from the meal server.
 */
class MealIngredientsViewModel(application: Application) : AndroidViewModel(application) {

    private interface MealIngredientsApi {
        /**
         * This path is resolved against the base URL, which gives api/v2/recipe/meals/ingredients.
         */
        @GET("meals/ingredients")
        fun getIngredients(): Single<IngredientsResponse>
    }

    /**
     * server_base_url needs a trailing slash for this path to attach correctly.
     */
    private val api = Retrofit.Builder()
            .baseUrl(application.getString(R.string.server_base_url) + "api/v2/recipe/")
            .client(HttpClientInitializer.getInstance(application))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(MealIngredientsApi::class.java)

    fun getIngredients(): Single<IngredientsResponse> = api.getIngredients()
}
