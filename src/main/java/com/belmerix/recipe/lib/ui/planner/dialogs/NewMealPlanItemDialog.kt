package com.belmerix.recipe.lib.ui.planner.dialogs

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Date

/**
 * Asks which meal (breakfast, lunch, dinner: slots 1 to 3) a new item goes to, and, when asked
 * for, its date; then hands both to the listener (no date when none was asked for).
 */
class NewMealPlanItemDialog : DialogFragment() {

    private var listener: ((Date?, Int) -> Unit)? = null
    private var pickDate = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Rebuilt by the system after a rotation or restore, the dialog has lost its listener and
        // closes rather than drop the choice.
        if (listener == null) dismiss()
        return AlertDialog.Builder(requireActivity())
                .setTitle("Add to")
                .setItems(arrayOf("Breakfast", "Lunch", "Dinner")) { _, which -> onSlotChosen(which + 1) }
                .setNegativeButton(android.R.string.cancel, null)
                .create()
    }

    private fun onSlotChosen(slot: Int) {
        val listener = listener ?: return
        if (!pickDate) {
            listener(null, slot)
            return
        }
        val now = Calendar.getInstance()
        DatePickerDialog(requireActivity(), { _, year, month, day ->
            listener(Calendar.getInstance().apply { set(year, month, day, 0, 0, 0) }.time, slot)
        }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show()
    }

    companion object {
        const val TAG = "new_meal_plan_item"

        fun newInstance(listener: (date: Date?, slot: Int) -> Unit, pickDate: Boolean): DialogFragment {
            val dialog = NewMealPlanItemDialog()
            dialog.listener = listener
            dialog.pickDate = pickDate
            return dialog
        }
    }
}
