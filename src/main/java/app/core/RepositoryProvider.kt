/*
 * On first request, builds one Repository, with double-checked locking. It uses a Retrofit client
 * made from the base URL string resource, the shared HTTP client and a Gson converter. The
 * repository makes no call and returns null when told the device is offline.
 */
package app.core

import android.app.Application
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.recipe.lib.R
import com.belmerix.spoco.model.MobileWebContentResponse
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Hands out the one article repository of the app, built on MobileWebContentApi.
 */
object RepositoryProvider {

    @Volatile
    private var repository: Repository? = null

    fun getRepository(app: Application): Repository =
        repository ?: synchronized(this) {
            repository ?: Repository(
                Retrofit.Builder()
                    .baseUrl(app.getString(R.string.server_base_url))
                    .client(HttpClientInitializer.getInstance(app))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(MobileWebContentApi::class.java)
            ).also { repository = it }
        }

    /**
     * Article calls; with no network there is no article and no request.
     */
    class Repository(private val api: MobileWebContentApi) {

        /**
         * Both fetches pass false as the API's third argument.
         */
        suspend fun fetchArticleById(id: Int, articleId: Int, online: Boolean): MobileWebContentResponse? =
            if (online) api.fetchArticleById(id, articleId, false) else null

        suspend fun fetchArticleByName(name: String, articleId: String, online: Boolean): MobileWebContentResponse? =
            if (online) api.fetchArticleByName(name, articleId, false) else null
    }
}
