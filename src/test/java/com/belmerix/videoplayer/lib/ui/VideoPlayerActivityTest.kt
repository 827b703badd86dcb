/*
 * Exercises the app's video player under Robolectric against the local server, and holds helpers
 * that the list test in this package reuses. Loads answer off the main thread, so each test runs
 * the main looper through waitUntil until the screen shows its loaded state. Rows are read from a
 * RecyclerView after a forced measure and layout. The tests cover related videos, the overflow's
 * intents, the web player's lifecycle, a Vimeo stream resolved from a page server, and closing
 * when no stream resolves.
 */
package com.belmerix.videoplayer.lib.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import cn.jzvd.JzvdStd
import com.belmerix.videoplayer.lib.model.Video
import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress

/**
 * The view-model factory keeps the first Application it saw, maybe an earlier test class's (another
 * application class than the app's), whose view models would then ask it for the video service.
 */
fun forgetCachedApplication() = ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
    .apply { isAccessible = true }.set(null, null)

/**
 * Gson fills only the fields the JSON names, so each test sets just what it needs.
 */
fun video(json: String): Video = Gson().fromJson(json, Video::class.java)

/** Runs the main looper until the condition holds (the loads answer off the main thread). */
fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        // Idling the main looper runs whatever the background loads posted back; the short sleep
        // gives those loads time to finish.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    // The condition is checked once more, so a timeout fails with a message instead of passing
    // silently.
    assertTrue("timed out", condition())
}

/** The list's row at the position, after a layout pass. */
/** Whether the app's manifest asks for the permission: on a device one it does not ask for is denied at once. */
fun declaresPermission(permission: String): Boolean = RuntimeEnvironment.getApplication().let {
    // orEmpty covers a package whose info lists no requested permissions.
    permission in it.packageManager.getPackageInfo(it.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
}

fun RecyclerView.row(position: Int): View {
    // Measuring and laying the list out at a fixed 1080 by 1920 makes it bind view holders without
    // a window; a position that does not fit in that size has no holder and fails the null
    // assertion.
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
    layout(0, 0, 1080, 1920)
    return findViewHolderForAdapterPosition(position)!!.itemView
}

/** The video player of the real app, its video service being the local server. */
@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {
    /**
     * JUnit makes a new instance for each test, so each test starts its own server on the default
     * port and clears the cached application before its activity is built; tearDown frees the port
     * for the next test.
     */
    private val server = LocalApiServer.start(LocalApiServer.DEFAULT_PORT).also { forgetCachedApplication() }

    @After
    fun tearDown() = server.stop()

    /**
     * setup takes the activity through create, start and resume, so its views exist by the time
     * get returns.
     */
    private fun player(video: Video): ActivityController<VideoPlayerActivity> = Robolectric.buildActivity(VideoPlayerActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity::class.java).putExtra("video", video)).setup()

    private val url = "https://www.youtube.com/watch?v=lcl-curry-01"
    private val curry = video("""{"id":"lcl-curry-01","provider":"youtube","title":"Curry","url":"$url"}""")

    @Test
    fun listsRelatedVideosAndPlaysTheTappedOne() {
        val activity = player(curry).get()
        val title = activity.requireViewById<TextView>(R.id.video_title)
        val list = activity.requireViewById<RecyclerView>(R.id.recycler_view)
        // The title changes to the one the server holds for this id, so the test waits for that
        // title together with related rows past the first.
        waitUntil { title.text == "Thai Red Curry Chicken at Home" && list.adapter!!.itemCount > 1 }
        // Row 0 is a header text view, not a video.
        assertEquals("Related videos", "Videos", (list.row(0) as TextView).text)

        val row = list.row(1)
        val tapped = row.requireViewById<TextView>(R.id.video_title).text
        row.performClick()
        // Tapping a row plays that video, so the title becomes the tapped row's and the related
        // list loads again.
        waitUntil { title.text == tapped && list.adapter!!.itemCount > 1 }
        shadowOf(Looper.getMainLooper()).idle()
        val web = activity.requireViewById<WebView>(R.id.video_view)
        assertTrue(shadowOf(web).lastLoadedUrl.startsWith("https://www.youtube.com/watch?v="))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.video_container) is VideoPlayerYouTubeFragment)
    }

    @Test
    fun theOverflowOpensAndSharesTheVideosLink() {
        val activity = player(curry).get()
        waitUntil { activity.requireViewById<TextView>(R.id.video_title).text == "Thai Red Curry Chicken at Home" }
        // Opens the overflow popup, clicks the item at the position and returns the intent the
        // activity then started; position 0 opens the link and position 1 shares it.
        fun choose(position: Int): Intent {
            activity.requireViewById<View>(R.id.video_overflow).performClick()
            val items = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
            items.performItemClick(null, position, 0)
            return shadowOf(activity).nextStartedActivity
        }
        val open = choose(0)
        assertEquals(Intent.ACTION_VIEW, open.action)
        assertEquals(url, open.dataString)

        val chooser = choose(1)
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE))
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(url, send.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Curry", send.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun aTwitchVideoPlaysInTheWebPlayerWhichPausesAndIsReleasedWithTheScreen() {
        // The Twitch page is served by the local server, and the web view loads this URL
        // unchanged.
        val url = "${server.baseUrl()}twitch/tacos"
        val controller = player(video("""{"id":"lcl-taco-01","provider":"twitch","title":"Tacos","url":"$url"}"""))
        val web = shadowOf(controller.get().requireViewById<WebView>(R.id.video_view))
        assertEquals(url, web.lastLoadedUrl)

        // Pausing the activity must pause the web view, and stopping then destroying the activity
        // must destroy it.
        controller.pause()
        assertTrue(web.wasOnPauseCalled())
        controller.stop().destroy()
        assertTrue(web.wasDestroyCalled())
    }

    @Test
    fun aVimeoVideoPlaysItsResolved480pStreamWithThePageAsReferer() {
        // The local server keeps no player configs: one answers here for the video's page.
        val page = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            // The page answers with a config that lists progressive files at 720p and at 480p.
            createContext("/video/7") { exchange ->
                val config = """{"request":{"files":{"progressive":[{"quality":"720p","url":"http://127.0.0.1/720.mp4"},
                    {"quality":"480p","url":"http://127.0.0.1/480.mp4"}]}}}""".toByteArray()
                exchange.sendResponseHeaders(200, config.size.toLong())
                exchange.responseBody.use { it.write(config) }
            }
            start()
        }
        try {
            val url = "http://127.0.0.1:${page.address.port}/video/7"
            val activity = player(video("""{"id":"7","provider":"vimeo","title":"Pie","url":"$url","image":{"link":"${server.baseUrl()}t.jpg"}}""")).get()
            val view = activity.requireViewById<JzvdStd>(R.id.video_view)
            // The data source stays null until the page's config has been fetched off the main
            // thread.
            waitUntil { view.jzDataSource != null }
            // Of the two listed files the 480p one is played, and the page's URL is sent as the
            // Referer.
            assertEquals("http://127.0.0.1/480.mp4", view.jzDataSource.currentUrl)
            assertEquals(url, view.jzDataSource.headerMap["Referer"])
        } finally {
            page.stop(0)
        }
    }

    @Test
    fun aStreamThatCannotBeResolvedClosesThePlayer() {
        // No stream resolves from this page, so the player must finish and show its cannot-play
        // toast.
        val activity = player(video("""{"id":"v1","provider":"vimeo","title":"Pie","url":"${server.baseUrl()}no-such-video",
            "image":{"link":"${server.baseUrl()}t.jpg"}}""")).get()
        waitUntil { activity.isFinishing }
        waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.vpl_toast_cannot_play_video) }
    }
}
