package app.categories

import android.content.Context
import com.belmerix.launcher3.settings.Settings

/**
 * Calls Settings.getInstance on every access; nothing is cached here.
 */
public inline val Context.settings: Settings
    get() = Settings.getInstance(this)
