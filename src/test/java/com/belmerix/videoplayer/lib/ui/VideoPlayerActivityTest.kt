package com.belmerix.videoplayer.lib.ui

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import app.categories.AppConfigProvider
import com.belmerix.videoplayer.lib.model.Video
import com.google.gson.Gson
import com.home.recipes.food.drink.R
import com.home.recipes.food.drink.server.LocalApiServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The app's video service is the local server the test started. */
class VideoTestApp : Application(), AppConfigProvider {
    override fun baseUrl(): String = server.baseUrl()

    override fun onCreate() {
        super.onCreate()
        // The view-model factory keeps the first Application it saw; an earlier test's may be cached.
        ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
    }

    companion object {
        lateinit var server: LocalApiServer
    }
}

fun video(json: String): Video = Gson().fromJson(json, Video::class.java)

/** Runs the main looper until the condition holds (the loads answer off the main thread). */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    assertTrue("timed out", condition())
}

/** The list's row at the position, after a layout pass. */
fun RecyclerView.row(position: Int): View {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

@RunWith(RobolectricTestRunner::class)
@Config(application = VideoTestApp::class)
class VideoPlayerActivityTest {
    private val server = LocalApiServer.start(0).also { VideoTestApp.server = it }


    @After
    fun tearDown() = server.stop()

    private fun launch(video: Video) = Robolectric.buildActivity(VideoPlayerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity::class.java).putExtra("video", video))
        .setup().get()

    @Test
    fun listsRelatedVideosAndPlaysTheTappedOne() {
        val activity = launch(video("""{"id":"lcl-curry-01","provider":"youtube","title":"Curry","url":"u"}"""))
        val title = activity.requireViewById<TextView>(R.id.video_title)
        val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        waitUntil { title.text == "Thai Red Curry Chicken at Home" && list.adapter!!.itemCount > 1 }
        assertEquals("Related videos", "Videos", (list.row(0) as TextView).text)

        val row = list.row(1)
        val tapped = row.requireViewById<TextView>(R.id.video_title).text
        row.performClick()
        waitUntil { title.text == tapped && list.adapter!!.itemCount > 1 }
        shadowOf(Looper.getMainLooper()).idle()
        val web = activity.requireViewById<WebView>(R.id.video_view)
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://www.youtube.com/watch?v="))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.video_container) is VideoPlayerYouTubeFragment)
    }

    @Test
    fun aStreamThatCannotBeResolvedClosesThePlayer() {
        val activity = launch(video("""{"id":"v1","provider":"vimeo","title":"Pie","url":"${server.baseUrl()}no-such-video",
            "image":{"link":"${server.baseUrl()}t.jpg"}}"""))
        waitUntil { activity.isFinishing }
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.vpl_toast_cannot_play_video) }
    }

    @Test
    fun backFromAPlayerNotOpenedFromTheListOpensTheList() {
        val activity = launch(video("""{"id":"lcl-taco-01","provider":"twitch","title":"Tacos","url":"u"}"""))
        activity.onBackPressed()
        assertEquals(VideosListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
