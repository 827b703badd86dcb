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

import app.core.LX
import app.core.U00
import app.core.Uc
import app.core.V5
import app.core.W00
import app.core.YS
import app.core.hv
import app.core.nS
import app.core.ws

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
        @nS("/api/v3/recipe/planner/connect")
        suspend fun connectUser(
            @V5 request: ConnectUserRequest
        ): U00<ConnectUserResponse?>

        /**
         * Generate a meal plan for the entire week.
         */
        @ws("/api/v3/recipe/planner/generate/week")
        suspend fun generateMealPlanWeek(
            @LX("targetCalories") targetCalories: Int?,
            @LX("diet") diet: String,
            @LX("exclude") exclude: String
        ): U00<GeneratedMealPlanWeek?>

        /**
         * Generate a meal plan for a single day.
         */
        @ws("/api/v3/recipe/planner/generate/day")
        suspend fun generateMealPlanDay(
            @LX("targetCalories") targetCalories: Int?,
            @LX("diet") diet: String,
            @LX("exclude") exclude: String
        ): U00<GeneratedMealPlanDay?>

        /**
         * Returns Spoonacular's public meal plan templates.
         */
        @ws("/api/v3/recipe/planner/templates")
        suspend fun getPublicTemplates(): U00<MealPlanTemplatesResponse?>

        /**
         * Returns the user's meal plan templates.
         */
        @ws("/api/v3/recipe/planner/templates/{uid}")
        suspend fun getUserTemplates(
            @YS("uid") uid: String,
            @LX("hash") hash: String
        ): U00<MealPlanTemplatesResponse?>

        /**
         * Returns information about a user's meal plan template.
         */
        @ws("/api/v3/recipe/planner/template/{uid}/{id}")
        suspend fun getTemplate(
            @YS("uid") uid: String,
            @YS("id") id: Long,
            @LX("hash") hash: String
        ): U00<MealPlanTemplate?>

        /**
         * Returns the meal plan for the week starting on the given date.
         */
        @ws("/api/v3/recipe/planner/week/{uid}/{start-date}")
        suspend fun getMealPlanWeek(
            @YS("uid") uid: String,
            @YS("start-date") startDate: String,
            @LX("hash") hash: String
        ): U00<MealPlanWeek?>

        /**
         * Adds a new meal plan item for a user.
         */
        @nS("/api/v3/recipe/planner/{uid}/add")
        suspend fun addToMealPlan(
            @YS("uid") uid: String,
            @LX("hash") hash: String,
            @V5 request: MealPlanAddRequest
        ): U00<MealPlanAddResponse?>

        /**
         * Deletes a meal plan item for a user.
         */
        @Uc("/api/v3/recipe/planner/{uid}/remove/{id}")
        suspend fun removeFromMealPlan(
            @YS("uid") uid: String,
            @YS("id") id: Long,
            @LX("hash") hash: String
        ): U00<Any?>

        /**
         * Returns the shopping list of the given user.
         */
        @ws("/api/v3/recipe/planner/shopping-list/{uid}")
        suspend fun getShoppingList(
            @YS("uid") uid: String,
            @LX("hash") hash: String
        ): U00<ShoppingList?>

        /**
         * Generates a shopping list from the meal plan of the given user in the given time frame.
         */
        @nS("/api/v3/recipe/planner/shopping-list/{uid}/{start-date}/{end-date}")
        suspend fun generateShoppingList(
            @YS("uid") uid: String,
            @YS("start-date") startDate: String,
            @YS("end-date") endDate: String,
            @LX("hash") hash: String
        ): U00<ShoppingList?>

        /**
         * Adds a shopping list item for the given user.
         */
        @nS("/api/v3/recipe/planner/shopping-list/{uid}/add")
        suspend fun addToShoppingList(
            @YS("uid") uid: String,
            @LX("hash") hash: String,
            @V5 request: ShoppingListAddRequest
        ): U00<ShoppingListItem?>

        /**
         * Deletes a shopping list item for a user.
         */
        @Uc("/api/v3/recipe/planner/shopping-list/{uid}/remove/{id}")
        suspend fun removeFromShoppingList(
            @YS("uid") uid: String,
            @YS("id") id: Long,
            @LX("hash") hash: String
        ): U00<Any?>
    }

    @Volatile
    private var api: Api? = null

    // Builds the client on the given base URL and creates the Api implementation.
    private fun createApi(httpClient: OkHttpClient, baseUrl: String): Api {
        // Runs at most once for this object, because it is only called under the lock after api
        // was seen as null.
        val config = W00.Aux()
            .c(baseUrl)
            .g(httpClient)
            .b(hv.f())
            .e()
        return config.b(Api::class.java)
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
