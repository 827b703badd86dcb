/*
 * Exposes recipe search and meal-planning server calls to the UI as LiveData. Each method returns
 * a new liveData block that runs its calls on the IO dispatcher and emits one result; the block
 * only starts once observed. Both API clients share the same HTTP client instance and base URL
 * resource. Date arguments are turned into request strings through one shared formatter under a
 * lock.
 */
package com.belmerix.recipe.lib.ui.planner

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.liveData
import com.belmerix.launcher3.app.HttpClientInitializer
import com.belmerix.recipe.lib.R
import com.belmerix.spoonacular.MealPlanningApi
import com.belmerix.spoonacular.RecipeApi
import com.belmerix.spoonacular.dto.ConnectUserRequest
import com.belmerix.spoonacular.dto.MealPlanAddRequest
import com.belmerix.spoonacular.model.MealPlanWeek
import app.core.ApiResponse
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers

class MealPlanViewModel(application: Application) : AndroidViewModel(application) {
    private val recipeApi = RecipeApi.get(HttpClientInitializer.getInstance(application), application.getString(R.string.server_base_url))
    private val mealPlanningApi = MealPlanningApi.get(HttpClientInitializer.getInstance(application), application.getString(R.string.server_base_url))

    companion object {
        // SimpleDateFormat is not thread-safe, and this one instance is shared by every view
        // model, so each use locks on it; Locale.US keeps the digits ASCII, and the device's
        // default time zone decides the calendar day.
        private val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    }

    /**
     * Null query, type or sort are sent as empty strings rather than omitted.
     */
    fun searchRecipes(query: String?, type: String?, sort: String?, offset: Int, number: Int) = liveData(Dispatchers.IO) {
        emit(recipeApi.searchComplex(
                query ?: "",
                "",
                "",
                type ?: "",
                sort ?: "",
                offset,
                number
        ))
    }

    fun connectUser(request: ConnectUserRequest) = liveData(Dispatchers.IO) {
        emit(mealPlanningApi.connectUser(request))
    }

    fun generateMealPlanDay(targetCalories: Int, diet: String?, exclude: String?) = liveData(Dispatchers.IO) {
        emit(mealPlanningApi.generateMealPlanDay(targetCalories, diet ?: "", exclude ?: ""))
    }

    fun generateShoppingList(uid: String, startDate: Date, endDate: Date, hash: String) = liveData(Dispatchers.IO) {
        val start = synchronized(dateFormat) { dateFormat.format(startDate) }
        val end = synchronized(dateFormat) { dateFormat.format(endDate) }
        emit(mealPlanningApi.generateShoppingList(uid, start, end, hash))
    }

    /**
     * Weeks are fetched one after another, so the emitted list matches startDates in order; an
     * empty array emits an empty list.
     */
    fun getUserMealPlanWeek(uid: String, startDates: Array<Date>, hash: String) = liveData(Dispatchers.IO) {
        val apiResponses = ArrayList<ApiResponse<MealPlanWeek?>>(startDates.size)
        for (date in startDates) {
            val formatted = synchronized(dateFormat) { dateFormat.format(date) }
            apiResponses.add(mealPlanningApi.getMealPlanWeek(uid, formatted, hash))
        }
        emit(apiResponses)
    }

    fun addToMealPlan(uid: String, hash: String, request: MealPlanAddRequest) = liveData(Dispatchers.IO) {
        emit(mealPlanningApi.addToMealPlan(uid, hash, request))
    }

    fun removeFromMealPlan(uid: String, id: Long, hash: String) = liveData(Dispatchers.IO) {
        emit(mealPlanningApi.removeFromMealPlan(uid, id, hash))
    }
}
