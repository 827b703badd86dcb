/*
 * Checks that the settings screen uses its toolbar as the action bar: the toolbar is shown, and
 * both it and the action bar carry the activity's title.
 */
package com.belmerix.wallpaper.matrix.lib

import androidx.appcompat.widget.Toolbar
import com.home.recipes.food.drink.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @Test
    fun showsItsToolbarAsTheActionBar() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

        val toolbar = activity.requireViewById<Toolbar>(R.id.toolbar)
        // isShown needs the toolbar and all of its parents to be visible.
        assertTrue(toolbar.isShown)
        assertEquals(activity.title, toolbar.title)
        assertEquals(activity.title, activity.supportActionBar!!.title)
    }
}
