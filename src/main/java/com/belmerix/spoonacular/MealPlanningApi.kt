package com.belmerix.spoonacular

import com.belmerix.spoonacular.dto.ConnectUserRequest
import com.belmerix.spoonacular.dto.ConnectUserResponse
import com.belmerix.spoonacular.dto.MealPlanAddRequest
import com.belmerix.spoonacular.dto.MealPlanAddResponse
import com.belmerix.spoonacular.dto.MealPlanTemplatesResponse
import com.belmerix.spoonacular.dto.ShoppingListAddRequest
import com.belmerix.spoonacular.model.GeneratedMealPlanDay
import com.belmerix.spoonacular.model.GeneratedMealPlanWeek
import com.belmerix.spoonacular.model.MealPlanTemplate
import com.belmerix.spoonacular.model.MealPlanWeek
import com.belmerix.spoonacular.model.ShoppingList
import com.belmerix.spoonacular.model.ShoppingListItem

import retrofit2.http.Query
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.Body
import retrofit2.Retrofit
import retrofit2.http.Path
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.POST
import retrofit2.http.GET

import okhttp3.OkHttpClient

/**
 * Spoonacular Meal Planning API for managing meal plans and shopping lists.
 */
object MealPlanningApi {

    /**
     * Every per-user call takes both uid and hash. Dates are plain Strings, so this interface does
     * not check their format. In the two generate calls only targetCalories may be null; diet and
     * exclude must always be supplied. The two remove calls declare Any? as their result body
     * type.
     */
    interface Api {

        /**
         * Connect a user to Spoonacular.
         */
        @POST("/api/v3/recipe/planner/connect")
        suspend fun connectUser(
            @Body request: ConnectUserRequest
        ): Response<ConnectUserResponse?>

        /**
         * Generate a meal plan for the entire week.
         */
        @GET("/api/v3/recipe/planner/generate/week")
        suspend fun generateMealPlanWeek(
            @Query("targetCalories") targetCalories: Int?,
            @Query("diet") diet: String,
            @Query("exclude") exclude: String
        ): Response<GeneratedMealPlanWeek?>

        /**
         * Generate a meal plan for a single day.
         */
        @GET("/api/v3/recipe/planner/generate/day")
        suspend fun generateMealPlanDay(
            @Query("targetCalories") targetCalories: Int?,
            @Query("diet") diet: String,
            @Query("exclude") exclude: String
        ): Response<GeneratedMealPlanDay?>

        /**
         * Returns Spoonacular's public meal plan templates.
         */
        @GET("/api/v3/recipe/planner/templates")
        suspend fun getPublicTemplates(): Response<MealPlanTemplatesResponse?>

        /**
         * Returns the user's meal plan templates.
         */
        @GET("/api/v3/recipe/planner/templates/{uid}")
        suspend fun getUserTemplates(
            @Path("uid") uid: String,
            @Query("hash") hash: String
        ): Response<MealPlanTemplatesResponse?>

        /**
         * Returns information about a user's meal plan template.
         */
        @GET("/api/v3/recipe/planner/template/{uid}/{id}")
        suspend fun getTemplate(
            @Path("uid") uid: String,
            @Path("id") id: Long,
            @Query("hash") hash: String
        ): Response<MealPlanTemplate?>

        /**
         * Returns the meal plan for the week starting on the given date.
         */
        @GET("/api/v3/recipe/planner/week/{uid}/{start-date}")
        suspend fun getMealPlanWeek(
            @Path("uid") uid: String,
            @Path("start-date") startDate: String,
            @Query("hash") hash: String
        ): Response<MealPlanWeek?>

        /**
         * Adds a new meal plan item for a user.
         */
        @POST("/api/v3/recipe/planner/{uid}/add")
        suspend fun addToMealPlan(
            @Path("uid") uid: String,
            @Query("hash") hash: String,
            @Body request: MealPlanAddRequest
        ): Response<MealPlanAddResponse?>

        /**
         * Deletes a meal plan item for a user.
         */
        @DELETE("/api/v3/recipe/planner/{uid}/remove/{id}")
        suspend fun removeFromMealPlan(
            @Path("uid") uid: String,
            @Path("id") id: Long,
            @Query("hash") hash: String
        ): Response<Any?>

        /**
         * Returns the shopping list of the given user.
         */
        @GET("/api/v3/recipe/planner/shopping-list/{uid}")
        suspend fun getShoppingList(
            @Path("uid") uid: String,
            @Query("hash") hash: String
        ): Response<ShoppingList?>

        /**
         * Generates a shopping list from the meal plan of the given user in the given time frame.
         */
        @POST("/api/v3/recipe/planner/shopping-list/{uid}/{start-date}/{end-date}")
        suspend fun generateShoppingList(
            @Path("uid") uid: String,
            @Path("start-date") startDate: String,
            @Path("end-date") endDate: String,
            @Query("hash") hash: String
        ): Response<ShoppingList?>

        /**
         * Adds a shopping list item for the given user.
         */
        @POST("/api/v3/recipe/planner/shopping-list/{uid}/add")
        suspend fun addToShoppingList(
            @Path("uid") uid: String,
            @Query("hash") hash: String,
            @Body request: ShoppingListAddRequest
        ): Response<ShoppingListItem?>

        /**
         * Deletes a shopping list item for a user.
         */
        @DELETE("/api/v3/recipe/planner/shopping-list/{uid}/remove/{id}")
        suspend fun removeFromShoppingList(
            @Path("uid") uid: String,
            @Path("id") id: Long,
            @Query("hash") hash: String
        ): Response<Any?>
    }

    @Volatile
    private var api: Api? = null

    // Builds the client on the given base URL and creates the Api implementation.
    private fun createApi(httpClient: OkHttpClient, baseUrl: String): Api {
        // Runs at most once for this object, because it is only called under the lock after api
        // was seen as null.
        val config = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return config.create(Api::class.java)
    }

    // Created once; later calls reuse the first instance whatever they pass.
    fun get(httpClient: OkHttpClient, baseUrl: String): Api {
        // The lock is only taken while api is still null. Once it is set, callers read it without
        // synchronizing.
        if (api == null) {
            synchronized(this) {
                // Rechecked because a thread that waited on the lock may find api already created.
                // Building again would replace the first instance.
                if (api == null) {
                    api = createApi(httpClient, baseUrl)
                }
            }
        }
        // Non-null here: api is private and only ever assigned a freshly created instance.
        return api!!
    }
}
