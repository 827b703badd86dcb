/*
 * Hosts the meal planner screen: onCreate sets the content layout, installs the toolbar as the
 * action bar with the up arrow shown and the title hidden, and puts a MealPlanFragment in its
 * container on first creation. Tapping the up arrow calls onBackPressed, so it acts like the
 * system back button.
 */
package com.belmerix.recipe.lib.ui.planner

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.belmerix.recipe.lib.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MealPlanActivity : HiltMealPlanActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.d)

        // Typed nullable so that a layout without this view passes null to setSupportActionBar
        // instead of failing here.
        val toolbar: Toolbar? = findViewById(R.id.j1)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Using replace rather than add keeps a single planner fragment in the container when
        // onCreate runs without saved state.
        if (savedInstanceState == null) {
            supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.z, MealPlanFragment.newInstance())
                    .commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }

            else -> {
                // Every other menu item goes to the base handling, and its result is returned
                // unchanged.
                super.onOptionsItemSelected(item)
            }
        }
    }

    companion object
}
