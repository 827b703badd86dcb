/*
 * Declares Retrofit suspend endpoints that fetch a MobileWebContentResponse for an article. An
 * article is addressed either by a name or by a numeric id in the path, with subid1 and debug sent
 * as query parameters.
 */
package app.core

import com.belmerix.spoco.model.MobileWebContentResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MobileWebContentApi {

    @GET("api/dan/{name}/article")
    suspend fun fetchArticleByName(
        @Path("name") name: String,
        @Query("subid1") articleId: String,
        @Query("debug") debug: Boolean
    ): MobileWebContentResponse

    @GET("api/dan/{id}")
    suspend fun fetchArticleById(
        @Path("id") id: Int,
        @Query("subid1") articleId: Int,
        @Query("debug") debug: Boolean
    ): MobileWebContentResponse
}
