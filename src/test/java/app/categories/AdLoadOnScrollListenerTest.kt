/*
 * Checks that AdLoadOnScrollListener requests its ads as the scroll offset grows, with each ad
 * needing twice the offset of the one before. The ad views only record their names when a request
 * is made.
 */
package app.categories

import android.app.Activity
import android.content.Context
import androidx.core.widget.NestedScrollView
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdLoadOnScrollListenerTest {
    @Test
    fun eachAdNeedsTwiceTheScrollOfThePreviousOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val requested = mutableListOf<String>()
        val ads = listOf("first", "second", "third").map { name ->
            object : LifecycleAwareNativeAdView(activity, null) {
                override fun makeRequest(context: Context) { requested += name }
            }
        }
        val listener = AdLoadOnScrollListener(activity, 500, ads)
        val view = NestedScrollView(activity)

        // With a base of 500, the offsets straddle 500, 1000 and 2000; 400, 900 and 1999 fall just
        // short. The expected order shows the list is requested from its end backwards.
        for (y in listOf(400, 500, 900, 1000, 1999, 2000, 5000)) {
            listener.onScrollChange(view, 0, y, 0, 0)
        }

        assertEquals(listOf("third", "second", "first"), requested)
    }
}
