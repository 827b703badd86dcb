package com.belmerix.recipe.lib.ui.activity

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.ui.fragment.ShoppingListFragment
import com.belmerix.recipe.lib.ui.vm.ShoppingListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ShoppingListActivityTest {

    private fun waitFor(check: () -> Boolean) {
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (check()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun anEntryIsAddedCheckedAndRemoved() {
        val controller = Robolectric.buildActivity(ShoppingListActivity::class.java).create().start()
        val activity = controller.get()
        val fragment = activity.supportFragmentManager.fragments.first { it is ShoppingListFragment }
        // fragment-ktx 1.3.6's viewModels() passes no creation extras, which the Hilt-keyed view model needs;
        // the fragment's own provider creates it with them first.
        ViewModelProvider(fragment).get(ShoppingListViewModel::class.java)
        controller.resume().visible()
        ShadowLooper.idleMainLooper()
        val list = activity.findViewById<RecyclerView>(R.id.G0)!!

        shadowOf(activity).clickMenuItem(R.id.H)
        ShadowLooper.idleMainLooper()
        val dialog = (fragment.childFragmentManager.findFragmentByTag("add_item") as DialogFragment).dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.T0)!!.setText("Eggs")
        dialog.findViewById<EditText>(R.id.U0)!!.setText("12")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val adapter = list.adapter as ShoppingListFragment.ShoppingListAdapter
        waitFor { adapter.itemCount == 1 }
        assertEquals("Eggs", adapter.getItem(0).entryName)

        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor { adapter.getItem(0).isComplete }
        assertTrue(adapter.getItem(0).isComplete)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { adapter.itemCount == 0 }
        assertEquals(0, adapter.itemCount)
    }
}
