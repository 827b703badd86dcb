package app.core

import retrofit2.http.GET
import retrofit2.http.Query

interface DrinkApi {

    /**
     * The drink id is sent as query parameter "i" and may be null.
     */
    @GET("drink")
    suspend fun getDrink(@Query("i") drinkId:String?): ApiResponse<Drink>

    @GET("drink/latest")
    suspend fun getLatest(): ApiResponse<Drink>
}
