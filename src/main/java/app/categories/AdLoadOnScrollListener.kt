/*
 * Loads native ads one at a time as a NestedScrollView scrolls down: once scrollY reaches the
 * current threshold, the next pending ad is asked to load with the activity. After the last ad is
 * requested, the done flag makes every later scroll event do nothing.
 */
package app.categories

import android.app.Activity
import androidx.core.widget.NestedScrollView
import com.belmerix.ads.ui.LifecycleAwareNativeAdView
import java.util.Stack

class AdLoadOnScrollListener(private val activity: Activity,
                             private var threshold: Int,
                             listOfItems: List<LifecycleAwareNativeAdView>)
    : NestedScrollView.OnScrollChangeListener {

    /**
     * Popped from the top, so ads load in reverse order of listOfItems, the last item first.
     */
    private val pendingAds = Stack<LifecycleAwareNativeAdView>()
    private var done = false

    init {
        pendingAds.addAll(listOfItems)
    }

    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        if (!done && scrollY >= threshold && pendingAds.isNotEmpty()) {
            val ad = pendingAds.pop()
            if (ad != null) {
                ad.makeRequest(activity)
                // Each further ad loads only after scrolling twice as far as the previous one
                if (pendingAds.isNotEmpty()) {
                    threshold *= 2
                } else {
                    done = true
                }
            }
        }
    }
}
