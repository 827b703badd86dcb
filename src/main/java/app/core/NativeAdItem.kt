package app.core

import android.app.Activity
import com.belmerix.ads.ui.LifecycleAwareNativeAdView

/**
 * An ad row (view type 52) holding its native ad view. The ad is requested once, by load().
 */
class NativeAdItem @JvmOverloads constructor(
    private val activity: Activity,
    val adView: LifecycleAwareNativeAdView,
    val banner: Boolean = false
) : ListItem(52) {

    var isLoaded = false
        private set

    fun load() {
        adView.makeRequest(activity)
        isLoaded = true
    }
}
