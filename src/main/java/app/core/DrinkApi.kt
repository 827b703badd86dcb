package app.core

interface DrinkApi {

    /**
     * The drink id is sent as query parameter "i" and may be null.
     */
    @Endpoint("drink")
    suspend fun getDrink(@QueryParam("i") drinkId:String?): ApiResponse<Drink>

    @Endpoint("drink/latest")
    suspend fun getLatestDrink(): ApiResponse<Drink>
}
