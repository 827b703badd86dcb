/*
 * Drives ShoppingListActivity and its ShoppingListFragment under Robolectric. The tests cover
 * adding, checking and removing an entry through dialogs, a rotation with the add dialog open, a
 * signed-in list mirrored from Firestore, swipe to delete with undo, and dragging to reorder.
 * Local entries are seeded and read through the app's shoppingListDao on a joined background
 * thread. Remote entries are written through FirestoreRefs after a Google credential sign-in, and
 * the After method signs out so no test inherits a user. waitFor and touch pump the main looper,
 * because the adapter catches up with loads and saves only when posted work runs.
 */
package com.belmerix.recipe.lib.ui.activity

import android.app.Activity
import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.core.FirestoreRefs
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import com.belmerix.launcher3.HubLauncherApp
import com.belmerix.recipe.lib.R
import com.belmerix.recipe.lib.data.ShoppingList
import com.belmerix.recipe.lib.data.ShoppingListEntry
import com.belmerix.recipe.lib.ui.fragment.ShoppingListFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ShoppingListActivityTest {

    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /**
     * Polls up to 100 times with 50 ms sleeps, about five seconds, idling the main looper before
     * each check. On timeout it returns without error, so the assertion that follows is what
     * reports the failure.
     */
    private fun waitFor(check: () -> Boolean) {
        for (i in 0 until 100) {
            ShadowLooper.idleMainLooper()
            if (check()) return
            Thread.sleep(50)
        }
    }

    /**
     * Idling after setup lets the fragment's first load reach the list G0 before callers read it.
     */
    private fun open(): Pair<ShoppingListActivity, RecyclerView> {
        val activity = Robolectric.buildActivity(ShoppingListActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        return activity to activity.findViewById<RecyclerView>(R.id.G0)!!
    }

    /**
     * Reads names from the adapter's items rather than from laid-out views, so it works before any
     * measure or layout.
     */
    private val RecyclerView.entries get() = (adapter as ShoppingListFragment.ShoppingListAdapter).items.map { it.entryName }

    /** Two entries of the local "Default" list, Milk before Bread. */
    private fun stored() {
        // The list ShoppingList.DEFAULT_LIST is inserted before its entries. Each entry is built
        // with -1L, the same id storedEntries reads, and takes its forEachIndexed index as order,
        // so Milk is 0 and Bread is 1.
        val dao = (RuntimeEnvironment.getApplication() as HubLauncherApp).shoppingListDao
        Thread {
            runBlocking {
                dao.insertList(ShoppingList.DEFAULT_LIST)
                listOf("Milk", "Bread").forEachIndexed { i, name ->
                    dao.insertListEntry(ShoppingListEntry.Builder(-1L).withRecipeId("-1").withEntryName(name).build().apply { order = i })
                }
            }
        }.apply { start(); join() }
    }

    /** The entries the local "Default" list holds now. */
    private fun storedEntries(): List<ShoppingListEntry> {
        val dao = (RuntimeEnvironment.getApplication() as HubLauncherApp).shoppingListDao
        var entries: List<ShoppingListEntry>? = null
        // The suspend DAO call runs under runBlocking on a separate thread. join waits for the
        // assignment, which is why the !! below holds.
        Thread { entries = runBlocking { dao.getListEntries(-1L) } }.apply { start(); join() }
        return entries!!
    }

    private fun RecyclerView.touch(action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        // The down time and event time are the same fresh timestamp on each call, and meta state
        // is 0.
        dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
        // A frame passes between touches, so a pending layout is done before the next one.
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    @Test
    fun anEntryIsAddedCheckedAndRemoved() {
        val (activity, list) = open()
        val fragment = activity.supportFragmentManager.fragments.first { it is ShoppingListFragment }

        shadowOf(activity).clickMenuItem(R.id.H)
        ShadowLooper.idleMainLooper()
        // The add dialog is a DialogFragment tagged add_item in the fragment's child manager;
        // clicking menu item H opens it.
        val dialog = (fragment.childFragmentManager.findFragmentByTag("add_item") as DialogFragment).dialog as AlertDialog
        dialog.findViewById<EditText>(R.id.T0)!!.setText("Eggs")
        dialog.findViewById<EditText>(R.id.U0)!!.setText("12")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val adapter = list.adapter as ShoppingListFragment.ShoppingListAdapter
        waitFor { adapter.itemCount == 1 }
        assertEquals("Eggs", adapter.getItem(0).entryName)

        // measure(0, 0) passes UNSPECIFIED specs; the layout then gives the list a full size, so
        // row 0 has a view holder to click.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tap toggles the entry's complete flag, and the adapter shows it only after the
        // looper has run.
        waitFor { adapter.getItem(0).isComplete }
        assertTrue(adapter.getItem(0).isComplete)

        // The long click opens a confirmation dialog, and its positive button removes the entry.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { adapter.itemCount == 0 }
        assertEquals(0, adapter.itemCount)
    }

    @Test
    fun theAddDialogClosesOnARotationRatherThanDropTheEntry() {
        val controller = Robolectric.buildActivity(ShoppingListActivity::class.java).setup()
        shadowOf(controller.get()).clickMenuItem(R.id.H)
        ShadowLooper.idleMainLooper()
        // recreate runs a configuration change; afterwards no add_item fragment may remain,
        // because the dialog closes rather than coming back without its entry.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        val fragment = controller.get().supportFragmentManager.fragments.first { it is ShoppingListFragment }
        assertNull(fragment.childFragmentManager.findFragmentByTag("add_item"))
    }

    @Test
    fun signedInListShowsTheRemoteEntriesByOrderWithTheAd() {
        // Signing in with a Google credential gives currentUser a uid, which names the remote list
        // path below.
        FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential("shopper", null))
        ShadowLooper.idleMainLooper()
        val items = FirestoreRefs.shoppingListItems(FirebaseAuth.getInstance().currentUser!!.uid, "Default")
        // Rice gets order 1 and Beans gets 0, the reverse of insertion, so the Beans, Rice result
        // shows that the screen orders by the order field.
        listOf("Rice" to 1, "Beans" to 0).forEach { (name, order) ->
            items.document(name).set(ShoppingListEntry.Builder(-1L).withRecipeId("-1").withEntryName(name).build().apply { this.order = order })
        }
        ShadowLooper.idleMainLooper()

        val (activity, list) = open()
        waitFor { list.entries.size == 2 }
        assertEquals(listOf("Beans", "Rice"), list.entries)
        // When a user is signed in, view a is expected to be visible and view b to carry the ad
        // unit string S.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.a)!!.visibility)
        assertEquals(activity.getString(R.string.S), activity.findViewById<LifecycleAwareNativeAdView>(R.id.b)!!.adUnitId)

        // Both entries are deleted on another device, one after the other: the last snapshot is empty.
        items.document("Rice").delete()
        waitFor { list.entries == listOf("Beans") }
        items.document("Beans").delete()
        waitFor { list.entries.isEmpty() }
        assertEquals(emptyList<String>(), list.entries)
        // The empty final snapshot also empties the local list, so the DAO returns no entries.
        assertEquals(0, storedEntries().size)
    }

    @Test
    fun swipingAnEntryDeletesItAndUndoBringsItBack() {
        stored()
        val (activity, list) = open()
        waitFor { list.entries.size == 2 }
        // Row 0 is Milk. The swipe starts at x 10 on the row's vertical middle and moves right in
        // three steps to 400 before release.
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val y = row.top + row.height / 2f
        list.touch(MotionEvent.ACTION_DOWN, 10f, y)
        for (x in listOf(60f, 200f, 400f)) list.touch(MotionEvent.ACTION_MOVE, x, y)
        list.touch(MotionEvent.ACTION_UP, 400f, y)
        // The swipe-out animation runs before the entry is deleted.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        waitFor { list.entries == listOf("Bread") }
        assertEquals(listOf("Bread"), list.entries)
        // Deleting by swipe sets RESULT_OK on the activity.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        // The snackbar's action view is looked up in the activity by its Material id; clicking it
        // restores Milk at position 0.
        activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)!!.performClick()
        waitFor { list.entries == listOf("Milk", "Bread") }
        assertEquals(listOf("Milk", "Bread"), list.entries)
    }

    @Test
    fun draggingAnEntryByItsHandleReordersTheList() {
        stored()
        val (_, list) = open()
        waitFor { list.entries.size == 2 }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The drag starts on the android.R.id.toggle view inside the row.
        val handle = row.findViewById<View>(android.R.id.toggle)!!
        val x = handle.left + handle.width / 2f
        val y = row.top + row.height / 2f
        list.touch(MotionEvent.ACTION_DOWN, x, y)
        // Down by two rows, laid out after each half-row step but none waiting for the swap to be
        // saved: the swap comes at one and a half rows, and the last step finds no row below.
        val time = SystemClock.uptimeMillis()
        // Each of the four moves adds half a row height, so the finger ends two rows below where
        // it started.
        for (dy in 1..4) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y + dy * row.height / 2f, 0))
            list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
            list.layout(list.left, list.top, list.right, list.bottom)
        }
        waitFor { list.entries == listOf("Bread", "Milk") }
        list.touch(MotionEvent.ACTION_UP, x, y + 2 * row.height)
        assertEquals(listOf("Bread", "Milk"), list.entries)
        // The entries are compared as a set because the DAO's return order is not asserted; only
        // the stored order fields matter, which now put Bread at 0 and Milk at 1.
        assertEquals(setOf("Milk" to 1, "Bread" to 0), storedEntries().map { it.entryName to it.order }.toSet())
    }
}
