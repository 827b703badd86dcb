/*
 * Keeps one process-wide Preferences over a private SharedPreferences file. getInstance creates it
 * lazily with double-checked locking on a volatile field. Strings are read and written directly
 * and the sort index is stored as an int. The planner account response is stored as Gson JSON
 * under its own key and parsed back when read.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import com.belmerix.spoonacular.dto.ConnectUserResponse
import com.google.gson.Gson

/**
 * The recipe part's preferences: the diet and intolerance filters, the sort order and the meal
 * planner account.
 */
class Preferences private constructor(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("recipe_preferences", Context.MODE_PRIVATE)

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    /**
     * apply writes to disk in the background, and a null value removes the key.
     */
    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun setString(key: String, value: String?) = putString(key, value)

    companion object {
        private const val SORT_ORDER = "sort_order"
        private const val CONNECT_USER_RESPONSE = "connect_user_response"

        @Volatile
        private var instance: Preferences? = null

        @JvmStatic
        fun getInstance(context: Context): Preferences =
            instance ?: synchronized(this) {
                // The application context is kept so the singleton holds no activity. The second
                // null check stops two threads that both passed the first one from each creating
                // an instance.
                instance ?: Preferences(context.applicationContext ?: context).also { instance = it }
            }

        @JvmStatic
        fun from(context: Context) = getInstance(context)

        /**
         * The sort index 0 to 4 chosen in the sort sheet; 0 (popular) until one is chosen.
         */
        @JvmStatic
        fun setSortBy(context: Context, sort: Int) =
            getInstance(context).prefs.edit().putInt(SORT_ORDER, sort).apply()

        @JvmStatic
        fun getSortBy(context: Context): Int = getInstance(context).prefs.getInt(SORT_ORDER, 0)

        @JvmStatic
        fun getSortOrder(context: Context?): Int = if (context == null) 0 else getSortBy(context)

        @JvmStatic
        fun saveConnectUserResponse(context: Context, response: ConnectUserResponse?) =
            getInstance(context).putString(CONNECT_USER_RESPONSE, response?.let { Gson().toJson(it) })

        @JvmStatic
        fun getConnectUserResponse(context: Context?): ConnectUserResponse? {
            if (context == null) return null
            val json = getInstance(context).getString(CONNECT_USER_RESPONSE, null) ?: return null
            return Gson().fromJson(json, ConnectUserResponse::class.java)
        }
    }
}
