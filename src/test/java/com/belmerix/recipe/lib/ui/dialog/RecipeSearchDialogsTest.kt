/*
 * Tests RecipeSearchOptionsDialog and RecipeSearchIngredientDialog, both shown as DialogFragments
 * on a plain AppCompatActivity whose Material theme is set before setup. In the options dialog,
 * choosing meals and ingredient replaces the dialog with the ingredient picker tagged
 * search_by_ingredient, whose arguments carry the title and the target class name. OK with no
 * category only shows a toast. The picker loads its ingredients from a LocalApiServer, which is
 * started inside the test and stopped in finally. On OK it starts the target activity with
 * search_type ingredient and the picked name as query.
 */
package com.belmerix.recipe.lib.ui.dialog

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.ui.activity.RecipeMealSearchActivity
import com.home.recipes.food.drink.server.LocalApiServer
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

/** The search options dialog and the ingredient picker it leads to. */
@RunWith(RobolectricTestRunner::class)
class RecipeSearchDialogsTest {
    /**
     * The theme is set before setup so that it is in place when the dialogs' views are created.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).apply {
        get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
    }.setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idling lets show commit its fragment transaction and create the dialog, so fragment.dialog
     * is not null when it is cast.
     */
    private fun optionsDialog(): AlertDialog {
        val fragment = RecipeSearchOptionsDialog.newInstance()
        fragment.show(activity.supportFragmentManager, "search")
        idle()
        return fragment.dialog as AlertDialog
    }

    private fun ok(dialog: AlertDialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun mealsByIngredientOpensTheIngredientPickerAndCloses() {
        val dialog = optionsDialog()
        dialog.findViewById<View>(R.id.button_meals)!!.performClick()
        dialog.findViewById<View>(R.id.button_ingredient)!!.performClick()
        ok(dialog)

        val picker = activity.supportFragmentManager.findFragmentByTag("search_by_ingredient") as RecipeSearchIngredientDialog
        assertEquals("Search meals by ingredient", picker.requireArguments().getString("title"))
        assertEquals(RecipeMealSearchActivity::class.java.name, picker.requireArguments().getString("class_name"))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun okWithoutACategoryToastsAndStaysOpen() {
        val dialog = optionsDialog()
        ok(dialog)

        assertEquals("Please select a recipe category", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
    }

    @Test
    fun pickedMealIngredientsStartTheMealSearch() {
        val server = LocalApiServer.start(LocalApiServer.DEFAULT_PORT)
        try {
            val fragment = RecipeSearchIngredientDialog.newInstance("Search meals by ingredient", RecipeMealSearchActivity::class.java.name)
            fragment.show(activity.supportFragmentManager, "search_by_ingredient")
            idle()
            val dialog = fragment.dialog as AlertDialog
            val end = System.currentTimeMillis() + 10_000
            // Waits up to ten seconds for view rl_progress to leave VISIBLE, pumping the looper so
            // the server's ingredients reach the adapter.
            while (dialog.findViewById<View>(R.id.rl_progress)!!.visibility == View.VISIBLE && System.currentTimeMillis() < end) {
                idle()
                Thread.sleep(5)
            }

            // Nothing checked yet: the picker stays open.
            ok(dialog)
            assertEquals("Select at least one ingredient", ShadowToast.getTextOfLatestToast())
            assertTrue(dialog.isShowing)

            val list = dialog.findViewById<RecyclerView>(R.id.rl_recycler_view)!!
            // Measures and lays out the list before every click, since the filter replaces its
            // contents and row 0 needs a fresh view holder.
            fun clickFirst() {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 480, 800)
                list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            }
            // A pick in the full list does not pass to the ingredient that the filter puts in its place.
            clickFirst()
            dialog.findViewById<EditText>(R.id.filter_text)!!.setText("GAR")
            // GAR leaves a single row, the one later sent as garlic, so the filter does not depend
            // on case.
            assertEquals(1, list.adapter!!.itemCount)
            clickFirst()
            ok(dialog)

            val started = shadowOf(activity).nextStartedActivity
            assertEquals(RecipeMealSearchActivity::class.java.name, started.component!!.className)
            assertEquals("ingredient", started.getStringExtra("search_type"))
            assertEquals("garlic", started.getStringExtra("query"))
            assertFalse(dialog.isShowing)
        } finally {
            server.stop()
        }
    }
}
