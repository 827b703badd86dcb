package app.categories

import android.content.Context

/**
 * Calls SettingsStore.from on every access; nothing is cached here.
 */
public inline val Context.settings: SettingsStore
    get() = SettingsStore.from(context = this)
