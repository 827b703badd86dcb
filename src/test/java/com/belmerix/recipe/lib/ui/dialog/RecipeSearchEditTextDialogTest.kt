/*
 * Tests RecipeSearchEditTextDialog, shown on an AppCompatActivity with an AppCompat theme and
 * given a title and a target class name. OK trims the text in field t and starts the target with
 * search_type name. Blank text shows a toast and keeps the dialog open. An immediate cancel must
 * not crash when the delayed keyboard request runs.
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RecipeSearchEditTextDialogTest {
    /**
     * The target is a class name string, the form that newInstance takes.
     */
    private val target = "com.belmerix.recipe.lib.ui.activity.RecipeMealSearchActivity"

    private fun show(): Pair<AppCompatActivity, AlertDialog> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val fragment = RecipeSearchEditTextDialog.newInstance("Search meals by name", target)
        fragment.show(activity.supportFragmentManager, "search_by_name")
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment.dialog as AlertDialog
    }

    @Test
    fun okStartsTheTargetWithTheTrimmedNameQuery() {
        val (activity, dialog) = show()
        // The leading and trailing spaces are expected to be trimmed away, so the query extra is
        // pie.
        dialog.findViewById<EditText>(R.id.t)!!.setText("  pie ")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(target, started.component!!.className)
        assertEquals("name", started.getStringExtra("search_type"))
        assertEquals("pie", started.getStringExtra("query"))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun blankTextToastsAndStaysOpen() {
        val (activity, dialog) = show()
        // Text made only of spaces is blank after trimming, so no activity starts.
        dialog.findViewById<EditText>(R.id.t)!!.setText("   ")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        assertEquals("Enter something to search for", ShadowToast.getTextOfLatestToast())
        // nextStartedActivity is null when nothing has been started.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun cancelledAtOnceTheDialogClosesWithoutACrash() {
        val (activity, dialog) = show()
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // The keyboard is asked for 400 ms after the dialog opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertFalse(dialog.isShowing)
        // Idling past the delay lets the keyboard request run after dismissal; the tag is gone
        // once the dismissal has been committed.
        assertNull(activity.supportFragmentManager.findFragmentByTag("search_by_name"))
    }
}
