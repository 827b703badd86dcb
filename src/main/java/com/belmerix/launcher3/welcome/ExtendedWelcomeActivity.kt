/*
 * Fills the extended welcome flow with two category selection pages, Diet then Intolerances, and
 * offers helpers to build its intent or start it.
 */
package com.belmerix.launcher3.welcome

import android.content.Context
import android.content.Intent
import app.core.WelcomePageItem
import com.belmerix.launcher3.welcome.pages.CategorySelectionFragment

class ExtendedWelcomeActivity : BaseExtendedWelcomeActivity() {

    companion object {

        fun createIntent(context: Context) = Intent(context, ExtendedWelcomeActivity::class.java)

        fun start(context: Context) {
            context.startActivity(createIntent(context))
        }

    }

    /**
     * Called on every resume by the base class, which may put a set-as-default page in front of
     * these two.
     */
    override fun getPages(): Array<WelcomePageItem> {
        return arrayOf(
            CategorySelectionFragment.CategorySelectionFragmentFactory("Diet"),
            CategorySelectionFragment.CategorySelectionFragmentFactory("Intolerances")
        )
    }

}
