package app.core

import android.content.Context
import androidx.annotation.StringRes

/**
 * Text given either as it is or as a string resource, resolved when shown.
 */
sealed class UiText {
    class UiTextString(val value: String) : UiText()
    class UiTextResource(@StringRes val resId: Int) : UiText()

    fun asString(context: Context): String = when (this) {
        is UiTextString -> value
        is UiTextResource -> context.getString(resId)
    }
}
