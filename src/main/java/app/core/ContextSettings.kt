/*
 * Exposes Settings.getInstance as a Context extension and, for Java callers, as
 * settingsOf(context).
 */
package app.core

import android.content.Context
import com.belmerix.launcher3.settings.Settings

fun Context.getSettings() = Settings.getInstance(this)

@JvmName("settingsOf")
fun getSettings(context: Context) = Settings.getInstance(context)
