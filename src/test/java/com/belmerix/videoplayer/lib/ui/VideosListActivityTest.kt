package com.belmerix.videoplayer.lib.ui

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.home.recipes.food.drink.R
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = VideoTestApp::class)
class VideosListActivityTest {
    private val server = LocalApiServer.start(0).also { VideoTestApp.server = it }

    @After
    fun tearDown() = server.stop()

    private val activity = Robolectric.buildActivity(VideosListActivity::class.java).setup().get()
    private val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)

    private fun text(row: Int, id: Int) = list.row(row).requireViewById<TextView>(id).text.toString()

    @Test
    fun rowsShowTheTrendingVideosAndATapPlaysOne() {
        waitUntil { list.adapter!!.itemCount > 0 }
        assertEquals("The Fluffiest Pancakes", text(0, R.id.video_title))
        assertEquals("4:58", text(0, R.id.video_duration))
        assertEquals("310K views", text(0, R.id.video_extra))
        assertEquals("Morning Table", text(0, R.id.video_channel))

        list.row(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, started.component!!.className)
        assertTrue(started.getBooleanExtra("fromVideosList", false))
    }

    @Test
    fun anHourLongVideoPadsItsMinutes() {
        (list.adapter as VideosListActivity.Adapter).setItems(mutableListOf(video("""{"title":"Stew","duration":3605}""")))
        assertEquals("1:00:05", text(0, R.id.video_duration))
    }
}
