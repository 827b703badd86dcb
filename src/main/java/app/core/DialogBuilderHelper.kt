/*
 * Builds OK/Cancel alert dialogs for Java and Kotlin callers. Every overload ends in the
 * CharSequence create, which sets the title, the message and the platform's own OK and Cancel
 * labels. Only showConfirm shows the dialog; the others return it for the caller to show.
 */
package app.core

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

/**
 * Confirm dialogs: OK runs the action, Cancel only closes the dialog.
 */
object DialogBuilderHelper {

    @JvmStatic
    fun create(
        context: Context, title: CharSequence?, message: CharSequence?,
        onConfirm: DialogInterface.OnClickListener
    ): AlertDialog = AlertDialog.Builder(context)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok, onConfirm)
        .setNegativeButton(android.R.string.cancel, null)
        .create()

    /**
     * Both resource ids are resolved with the context first, and an unknown id throws
     * Resources.NotFoundException.
     */
    @JvmStatic
    fun create(
        context: Context, @StringRes title: Int, @StringRes message: Int,
        onConfirm: DialogInterface.OnClickListener
    ): AlertDialog = create(context, context.getString(title), context.getString(message), onConfirm)

    @JvmStatic
    fun buildDialog(
        context: Context, title: CharSequence?, message: CharSequence?,
        onConfirm: DialogInterface.OnClickListener
    ): AlertDialog = create(context, title, message, onConfirm)

    /**
     * Builds the confirm dialog and shows it.
     */
    @JvmStatic
    fun showConfirm(
        context: Context, title: CharSequence?, message: CharSequence?,
        onConfirm: DialogInterface.OnClickListener
    ): AlertDialog = create(context, title, message, onConfirm).also { it.show() }

    /**
     * Leaves the title null, so the dialog holds only the resolved message.
     */
    @JvmStatic
    fun createConfirmDialog(
        context: Context, @StringRes message: Int, onConfirm: DialogInterface.OnClickListener
    ): AlertDialog = create(context, null, context.getString(message), onConfirm)
}
