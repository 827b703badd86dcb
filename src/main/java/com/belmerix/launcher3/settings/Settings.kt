package com.belmerix.launcher3.settings

import android.content.Context
import android.content.SharedPreferences

/**
 * The launcher's settings, kept in one SharedPreferences file. One instance per process.
 */
class Settings private constructor(context: Context) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("launcher_settings", Context.MODE_PRIVATE)

    /**
     * Callback sets that live as long as their screen; held here between addListener and
     * removeListener.
     */
    private val listeners = LinkedHashSet<Any>()

    fun getBoolean(key: String, defValue: Boolean) = prefs.getBoolean(key, defValue)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getLong(key: String, defValue: Long) = prefs.getLong(key, defValue)

    fun putLong(key: String, value: Long) = prefs.edit().putLong(key, value).apply()

    fun getInt(key: String, defValue: Int) = prefs.getInt(key, defValue)

    fun putInt(key: String, value: Int) = prefs.edit().putInt(key, value).apply()

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    /**
     * A conversion event counts as logged when its name is stored as true.
     */
    fun setConversionLogged(event: String, logged: Boolean) = putBoolean(event, logged)

    /**
     * Conversion events are recorded in these settings.
     */
    fun getConversionSettings(): Settings = this

    /**
     * The value reported with a conversion event; 0 until one is stored.
     */
    fun conversionValue(): Double = prefs.getFloat("conversion_value", 0f).toDouble()

    fun addListener(listener: Any) {
        listeners.add(listener)
    }

    fun removeListener(listener: Any) {
        listeners.remove(listener)
    }

    companion object {
        @Volatile
        private var instance: Settings? = null

        @JvmStatic
        fun getInstance(context: Context): Settings =
            instance ?: synchronized(this) {
                instance ?: Settings(context.applicationContext ?: context).also { instance = it }
            }
    }
}
