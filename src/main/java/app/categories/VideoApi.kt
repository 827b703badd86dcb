/*
 * Retrofit service for video data. Each call is a suspending GET to a path that already carries
 * v=3, with the parameters added as further query values. Results come back as a Response, so
 * callers must check the HTTP status before reading the typed body.
 */
package app.categories

import com.belmerix.videoplayer.lib.model.InfoResponse
import com.belmerix.videoplayer.lib.model.RelatedResponse
import com.belmerix.videoplayer.lib.model.SearchResponse
import com.belmerix.videoplayer.lib.model.VideosResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface VideoApi {

    @GET("api/v2/videos/info?v=3")
    suspend fun fetchVideoInfo(
        @Query("id") videoId: String,
        @Query("provider") provider: String
    ): Response<InfoResponse>


    /**
     * The title is sent together with the id and provider.
     */
    @GET("api/v2/videos/related?v=3")
    suspend fun fetchRelatedVideos(
        @Query("id") id: String,
        @Query("title") title: String,
        @Query("provider") provider: String
    ): Response<RelatedResponse>

    /**
     * The package name, version name and page number are sent as given, so paging follows the
     * caller's page values.
     */
    @GET("api/v2/videos/trending?v=3")
    suspend fun fetchTrendingVideos(
        @Query("packageName") packageName: String,
        @Query("versionName") versionName: String,
        @Query("page") page: Int
    ): Response<VideosResponse>

    @GET("api/v2/videos/search?v=3")
    suspend fun searchVideos(
        @Query("query") query: String
    ): Response<SearchResponse>
}
