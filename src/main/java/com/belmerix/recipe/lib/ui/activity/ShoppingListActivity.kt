/*
 * Shows the shopping list screen on top of a base activity, supplying its title and enabling the
 * up button. The companion starters and the back handler each apply their own pair of transition
 * animations, for entering and for leaving the screen.
 */
package com.belmerix.recipe.lib.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belmerix.recipe.lib.R
import dagger.hilt.android.AndroidEntryPoint

/**
 * Activity class to display the app's shopping list.
 */
@AndroidEntryPoint
class ShoppingListActivity : HiltShoppingListActivityBase() {

    override fun getScreenTitle(): String = getString(R.string.m0)

    override fun isHomeAsUpEnabled(): Boolean = true

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after super so the pending transition applies to the activity being closed.
        overridePendingTransition(R.anim.c, R.anim.d)
    }

    companion object {

        @JvmStatic
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ShoppingListActivity::class.java))
            // Must follow the start call directly to replace that launch's default animation.
            activity.overridePendingTransition(R.anim.a, R.anim.b)
        }

        @JvmStatic
        fun startForResult(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, ShoppingListActivity::class.java), requestCode)
            activity.overridePendingTransition(R.anim.a, R.anim.b)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.m)
    }
}
