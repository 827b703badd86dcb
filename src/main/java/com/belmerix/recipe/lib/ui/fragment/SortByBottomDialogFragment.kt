/*
 * Shows a bottom sheet of five sort options and reports the one the user taps. onCreateView
 * inflates the sheet, then onViewCreated finds each option row with its label, icon and check
 * mark, fills in the text and images, and marks the index stored in Preferences. onClick turns the
 * tapped row into an index from 0 to 4, hands it to the callback and closes the sheet. The
 * lateinit row fields are set in onViewCreated before any click listener is attached, so onClick
 * can rely on them.
 */
package com.belmerix.recipe.lib.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.Preferences
import app.core.SortChangeListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmerix.recipe.lib.R

/**
 * A listener passed here takes priority; with the default null, the parent fragment must implement
 * SortChangeListener or reading callback throws.
 */
class SortByBottomDialogFragment(private val listener: SortChangeListener? = null) :
    BottomSheetDialogFragment(), View.OnClickListener {

    /** Rebuilt by the system after a rotation or restore, the sheet reports to its parent fragment. */
    private val callback get() = listener ?: parentFragment as SortChangeListener

    /**
     * Each option row is both the click target and the parent of its label, icon and check views;
     * onClick compares its id.
     */
    private lateinit var popular: View
    private lateinit var healthiest: View
    private lateinit var newest: View
    private lateinit var quickest: View
    private lateinit var cheapest: View

    private lateinit var popularTextView: TextView
    private lateinit var healthiestTextView: TextView
    private lateinit var newestTextView: TextView
    private lateinit var quickestTextView: TextView
    private lateinit var cheapestTextView: TextView

    private lateinit var popularIcon: ImageView
    private lateinit var healthiestIcon: ImageView
    private lateinit var newestIcon: ImageView
    private lateinit var quickestIcon: ImageView
    private lateinit var cheapestIcon: ImageView

    private lateinit var popularCheck: ImageView
    private lateinit var healthiestCheck: ImageView
    private lateinit var newestCheck: ImageView
    private lateinit var quickestCheck: ImageView
    private lateinit var cheapestCheck: ImageView

    /**
     * The index order here must match the check list in onViewCreated and the stored sort order.
     * For example, tapping newest sends 2. The sheet only reports the choice and does not save it.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            popular.id -> {
                callback.onSortChanged(0)
            }
            healthiest.id -> {
                callback.onSortChanged(1)
            }
            newest.id -> {
                callback.onSortChanged(2)
            }
            quickest.id -> {
                callback.onSortChanged(3)
            }
            cheapest.id -> {
                callback.onSortChanged(4)
            }
        }
        // Runs for every click, including a null view or an unmatched id, so any tap closes the
        // sheet.
        dismiss()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(R.layout.R, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Compared below against the positions 0 to 4 to decide which check mark shows.
        val selectedIndex = Preferences.getSortOrder(context)

        popular = view.requireViewById(R.id.t0)
        healthiest = view.requireViewById(R.id.A)
        newest = view.requireViewById(R.id.k0)
        quickest = view.requireViewById(R.id.x0)
        cheapest = view.requireViewById(R.id.j)

        // Every row uses the same child ids, so each lookup is made within its own row rather than
        // on the whole sheet.
        popularTextView = popular.requireViewById(R.id.e1)
        healthiestTextView = healthiest.requireViewById(R.id.e1)
        newestTextView = newest.requireViewById(R.id.e1)
        quickestTextView = quickest.requireViewById(R.id.e1)
        cheapestTextView = cheapest.requireViewById(R.id.e1)

        popularIcon = popular.requireViewById(R.id.d1)
        healthiestIcon = healthiest.requireViewById(R.id.d1)
        newestIcon = newest.requireViewById(R.id.d1)
        quickestIcon = quickest.requireViewById(R.id.d1)
        cheapestIcon = cheapest.requireViewById(R.id.d1)

        popularCheck = popular.requireViewById(R.id.k)
        healthiestCheck = healthiest.requireViewById(R.id.k)
        newestCheck = newest.requireViewById(R.id.k)
        quickestCheck = quickest.requireViewById(R.id.k)
        cheapestCheck = cheapest.requireViewById(R.id.k)


        popularTextView.setText("Popular")
        healthiestTextView.setText("Healthiest")
        newestTextView.setText("Newest")
        quickestTextView.setText("Quickest")
        cheapestTextView.setText("Cheapest")

        popularIcon.setImageResource(R.drawable.r)
        healthiestIcon.setImageResource(R.drawable.p)
        newestIcon.setImageResource(R.drawable.q)
        quickestIcon.setImageResource(R.drawable.s)
        cheapestIcon.setImageResource(R.drawable.o)

        // Show the check mark only on the currently selected sort option
        val allCheckList = mutableListOf<ImageView>(popularCheck, healthiestCheck, newestCheck, quickestCheck, cheapestCheck)
        // With selectedIndex 3, only quickestCheck is visible. A value outside 0 to 4 leaves every
        // check hidden, and GONE frees the space the hidden marks would take.
        for (i in 0 until 5) {
            if (i == selectedIndex) {
                allCheckList[i].visibility = View.VISIBLE
            } else {
                allCheckList[i].visibility = View.GONE
            }
        }

        // Listeners are attached last, after all fields are set.
        popular.setOnClickListener(this)
        healthiest.setOnClickListener(this)
        newest.setOnClickListener(this)
        quickest.setOnClickListener(this)
        cheapest.setOnClickListener(this)
    }
}
