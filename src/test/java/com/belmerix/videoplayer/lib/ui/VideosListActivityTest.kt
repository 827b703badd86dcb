/*
 * Follows the player's Up into the trending list and back, then checks how the list formats
 * durations. The first test starts a player that no list launched, so Up starts the list activity.
 * A row from that list then starts a player whose back only finishes it. The second test fills the
 * adapter directly.
 */
package com.belmerix.videoplayer.lib.ui

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.home.recipes.food.drink.R
import com.home.recipes.food.drink.server.LocalApiServer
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

/** The trending videos list of the real app; the player's back (or Up) is what opens it. */
@RunWith(RobolectricTestRunner::class)
class VideosListActivityTest {
    /**
     * As in the player test, each test instance starts the server on the default port and clears
     * the cached application.
     */
    private val server = LocalApiServer.start(LocalApiServer.DEFAULT_PORT).also { forgetCachedApplication() }

    @After
    fun tearDown() = server.stop()

    private fun player(intent: Intent) = Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()

    /**
     * The text of the view with that id in the given row, read after row's forced layout.
     */
    private fun RecyclerView.text(row: Int, id: Int) = row(row).requireViewById<TextView>(id).text.toString()

    @Test
    fun upFromThePlayerOpensTheTrendingListWhoseRowPlaysAVideoThatBacksToTheList() {
        val first = player(Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity::class.java)
            .putExtra("video", video("""{"id":"lcl-taco-01","provider":"twitch","title":"Tacos","url":"u"}""")))
        shadowOf(first).clickMenuItem(android.R.id.home)
        assertTrue(first.isFinishing)

        // The list is built from the intent the player started on Up.
        val activity = Robolectric.buildActivity(VideosListActivity::class.java, shadowOf(first).nextStartedActivity).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { list.adapter!!.itemCount > 0 }
        assertEquals("The Fluffiest Pancakes", list.text(0, R.id.video_title))
        // The row shows the duration as minutes and seconds, the view count in short form, and the
        // channel name.
        assertEquals("4:58", list.text(0, R.id.video_duration))
        assertEquals("310K views", list.text(0, R.id.video_extra))
        assertEquals("Morning Table", list.text(0, R.id.video_channel))

        list.row(0).performClick()
        val second = player(shadowOf(activity).nextStartedActivity)
        waitUntil { second.requireViewById<TextView>(R.id.video_title).text.toString() == "The Fluffiest Pancakes" }
        // Opened from the list, back goes back to it instead of opening another.
        second.onBackPressed()
        assertTrue(second.isFinishing)
        // No started activity means that back only finished this player.
        assertNull(shadowOf(second).nextStartedActivity)
    }

    @Test
    fun anHourLongVideoPadsItsMinutes() {
        val activity = Robolectric.buildActivity(VideosListActivity::class.java).setup().get()
        val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        (list.adapter as VideosListActivity.Adapter).setItems(mutableListOf(video("""{"title":"Stew","duration":3605}""")))
        // 3605 seconds is one hour, zero minutes and five seconds; once there are hours, the
        // minutes take two digits.
        assertEquals("1:00:05", list.text(0, R.id.video_duration))
    }
}
