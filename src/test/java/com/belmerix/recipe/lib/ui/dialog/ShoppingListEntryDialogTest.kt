/*
 * Tests ShoppingListEntryDialog through the callback passed to newInstance, which records each
 * reported title and measure in added. OK with both fields filled reports the trimmed values and
 * closes the dialog. A blank item puts an error on field T0, keeps the dialog open and reports
 * nothing; typing then clears the error.
 */
package com.belmerix.recipe.lib.ui.dialog

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.belmerix.recipe.lib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShoppingListEntryDialogTest {
    private val added = mutableListOf<Pair<String, String>>()

    private fun showDialog(): AlertDialog {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // AccountScreenTheme is set before setup, so it applies when the dialog inflates its
        // fields.
        controller.get().setTheme(R.style.AccountScreenTheme)
        val activity = controller.setup().get()
        val fragment = ShoppingListEntryDialog.newInstance { title, measure -> added += title to measure }
        fragment.show(activity.supportFragmentManager, "add_item")
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.dialog as AlertDialog
    }

    @Test
    fun okReportsTheTrimmedEntryAndCloses() {
        val dialog = showDialog()
        dialog.findViewById<EditText>(R.id.T0)!!.setText("  Eggs ")
        dialog.findViewById<EditText>(R.id.U0)!!.setText(" 12 ")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("Eggs" to "12"), added)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun blankItemShowsTheErrorUntilTypingStarts() {
        val dialog = showDialog()
        val item = dialog.findViewById<EditText>(R.id.T0)!!
        item.setText("   ")
        // No idle is needed here: the error and the open dialog are checked right after the click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals("Item is required", item.error.toString())
        assertTrue(dialog.isShowing)
        assertTrue(added.isEmpty())

        // append passes through the field's text watchers, so typing alone clears the error, with
        // no second OK.
        item.append("M")
        assertNull(item.error)
    }
}
