/*
 * Checks the feed customization screen against what FeedManager reads back from Settings.
 * Switching off the drinks card is stored, and leaving with back reports RESULT_OK. Switching on
 * the weather card first asks for a location permission and stores the card as enabled only after
 * the grant.
 */
package com.belmerix.launcher3.custom

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmerix.launcher3.custom.feed.customize.CustomizeFeedActivity
import com.belmerix.launcher3.settings.Settings
import com.home.recipes.food.drink.R
import o.CustomizeItem
import o.FeedManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.belmerix.videoplayer.lib.ui.declaresPermission
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CustomizeFeedActivityTest {

    /**
     * Searches only the children currently attached, so the title must be among the rows laid out
     * after setup. single() fails on no match or on a duplicate title.
     */
    private fun CustomizeFeedActivity.switchOf(title: String): CompoundButton {
        val list = requireViewById<RecyclerView>(R.id.recycler_view)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .single { it.requireViewById<TextView>(R.id.feed_item_title).text == title }
        return row.requireViewById(R.id.feed_item_enabled)
    }

    /**
     * Reads the saved item rather than the switch, so the assertion covers what was persisted.
     */
    private fun enabled(activity: Activity, type: Int) =
        FeedManager.getInstance(Settings.getInstance(activity)).getItems(activity).single { it.type == type }.isEnabled

    @Test
    fun aCardTurnedOffIsSavedAndBackReportsTheChange() {
        val activity = Robolectric.buildActivity(CustomizeFeedActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        activity.switchOf(activity.getString(R.string.popular_drinks)).performClick()
        activity.onBackPressed()

        assertFalse(enabled(activity, CustomizeItem.TYPE_DRINKS))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun theWeatherCardIsTurnedOnOnceItsPermissionIsGranted() {
        val activity = Robolectric.buildActivity(CustomizeFeedActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        activity.switchOf(activity.getString(R.string.feed_card_weather)).performClick()
        // The click alone leaves weather off while the permission request is pending.
        assertFalse(enabled(activity, CustomizeItem.TYPE_WEATHER))
        val request = shadowOf(activity).lastRequestedPermission
        // Each requested permission must be declared in the manifest, since Android denies
        // undeclared permissions without asking the user.
        assertTrue(request.requestedPermissions.all { declaresPermission(it) })

        shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED))

        assertTrue(enabled(activity, CustomizeItem.TYPE_WEATHER))
    }
}
