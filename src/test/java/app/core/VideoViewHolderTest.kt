/*
 * Binds Video objects parsed by Gson to a VideoViewHolder over a hand-built row and checks the
 * duration, view count and channel text. Durations in seconds show as h:mm:ss or m:ss, and a
 * numeric view count is abbreviated. A non-numeric count or an empty channel name hides its view.
 */
package app.core

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.android.launcher3.R
import com.belmerix.videoplayer.lib.model.Video
import com.bumptech.glide.Glide
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoViewHolderTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The row holds only the six ids the holder reads, so no layout is inflated.
     */
    private val row = LinearLayout(context).apply {
        addView(ImageView(context).apply { id = R.id.video_thumbnail })
        addView(ImageView(context).apply { id = R.id.video_provider })
        for (viewId in listOf(R.id.video_duration, R.id.video_title, R.id.video_channel, R.id.video_extra)) {
            addView(TextView(context).apply { id = viewId })
        }
    }
    private val holder = VideoViewHolder(row)

    private fun bind(json: String) = holder.bind(Gson().fromJson(json, Video::class.java), Glide.with(context))
    private fun text(id: Int) = row.requireViewById<TextView>(id).text.toString()
    private fun visibility(id: Int) = row.requireViewById<View>(id).visibility

    @Test
    fun rowShowsDurationViewsAndChannel() {
        bind("""{"title":"Soup","duration":3725,"views":"1500","provider":"youtube","user":{"name":"Chef"}}""")
        // 3725 seconds is 1 h 2 min 5 s, shown as "1:02:05". The string "1500" becomes "1.5K
        // views".
        assertEquals("1:02:05", text(R.id.video_duration))
        assertEquals("1.5K views", text(R.id.video_extra))
        assertEquals("Chef", text(R.id.video_channel))

        // The second bind reuses the same holder, so the views filled by the first bind must be
        // hidden for this video.
        bind("""{"title":"Tea","duration":125,"views":"many","provider":"vimeo","user":{"name":""}}""")
        // 125 seconds is 2 min 5 s, shown as "2:05" with no hour part.
        assertEquals("2:05", text(R.id.video_duration))
        assertEquals(View.GONE, visibility(R.id.video_extra))
        assertEquals(View.GONE, visibility(R.id.video_channel))
    }
}
