/*
 * Shows short toasts from a string resource id or a plain text. The showToast overloads forward to
 * show or showText according to the argument type.
 */
package app.core

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Short toasts from a string resource or a text.
 */
object ToastHelper {

    @JvmStatic
    fun show(context: Context, @StringRes resId: Int) {
        // An id that names no string makes makeText throw Resources.NotFoundException.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context, @StringRes resId: Int) = show(context, resId)

    @JvmStatic
    fun showToast(context: Context, text: String) = showText(context, text)

    @JvmStatic
    fun showText(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
