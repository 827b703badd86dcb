/*
 * Retrofit service with three suspend GET calls, each returning its body inside ApiResponse:
 * drawer offers limited by a results count, the category list, and offers paged by category, start
 * offset and a result id string.
 */
package app.categories


import app.core.ApiResponse
import com.belmerix.apps.cpa.model.CpaOffersCategory
import com.belmerix.apps.cpa.model.CpaOffersResponse
import retrofit2.http.GET
import retrofit2.http.Query

interface CpaOffersApi {
    @GET("api/cpadrawer?usePixel=1")
    suspend fun getDrawerOffers(
        @Query("results") results: Int
    ): ApiResponse<CpaOffersResponse>

    @GET("wp-json/custom_data/v1/categories")
    suspend fun getCategories(): ApiResponse<Array<CpaOffersCategory>>

    @GET("api/v2/cpa?usePixel=1")
    suspend fun getOffers(
        @Query("categoryId") categoryId: Int,
        @Query("startFrom") startFrom: Int,
        @Query("resultId") resultId: String
    ): ApiResponse<CpaOffersResponse>
}
