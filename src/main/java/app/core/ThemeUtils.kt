/*
 * Resolves a colour attribute against the context's theme, and the other two methods call
 * resolveColor.
 */
package app.core

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

/**
 * Colours read from the context's theme.
 */
object ThemeUtils {

    @JvmStatic
    @ColorInt
    fun resolveColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        context.theme.resolveAttribute(attr, value, true)
        // When the attribute points to a colour resource, that resource is loaded. Otherwise
        // value.data holds the colour itself, as with a literal colour in the theme.
        return if (value.resourceId != Resources.ID_NULL) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    @JvmStatic
    @ColorInt
    fun resolveColorAttr(context: Context, @AttrRes attr: Int): Int = resolveColor(context, attr)

    @JvmStatic
    @ColorInt
    fun colorBackground(context: Context): Int = resolveColor(context, android.R.attr.colorBackground)
}
