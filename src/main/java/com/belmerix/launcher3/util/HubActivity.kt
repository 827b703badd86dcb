package com.belmerix.launcher3.util

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.home.recipes.food.drink.R

/**
 * Base activity of the launcher's first-run screens.
 */
open class HubActivity : AppCompatActivity() {

    /**
     * The name the screen's analytics events report it under.
     */
    open val screenName: String
        get() = javaClass.simpleName

    /**
     * Tells the user that this copy of the app is not the official build.
     */
    class UnofficialSoftwareDialog : DialogFragment() {

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            AlertDialog.Builder(requireContext())
                .setMessage(R.string.unofficial_software_message)
                .setPositiveButton(android.R.string.ok, null)
                .create()

        companion object {
            @JvmStatic
            fun show(fragmentManager: FragmentManager) {
                UnofficialSoftwareDialog().show(fragmentManager, "unofficial_software")
            }
        }
    }
}
