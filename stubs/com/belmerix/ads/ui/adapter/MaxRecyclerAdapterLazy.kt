/*
 * Stand-in for the maker's ads library (com.belmerix.ads, not in this tree and not served): ad
 * views over AppLovin MAX. No ad is ever shown here. This file: the ad adapter of a list, built on
 * first use.
 */
package com.belmerix.ads.ui.adapter

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings
import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter
import com.belmerix.ads.view.ReportingAdPlacerListener

/**
 * Builds the ad adapter around a list's own adapter the first time [value] is read, so nothing is
 * read from the screen while it is still being constructed.
 */
class MaxRecyclerAdapterLazy(
    private val hostActivity: () -> Activity,
    private val originalAdapter: () -> RecyclerView.Adapter<*>,
    private val adUnitId: () -> String,
    private val screenName: () -> String,
    private val adViewBinder: MaxNativeAdViewBinder,
    private val configuration: MaxAdPlacerSettings.() -> Unit = {}
) : Lazy<MaxRecyclerAdapter> {

    private var adapter: MaxRecyclerAdapter? = null

    override val value: MaxRecyclerAdapter
        get() = adapter ?: create().also { adapter = it }

    override fun isInitialized(): Boolean = adapter != null

    private fun create(): MaxRecyclerAdapter {
        val activity = hostActivity()
        val unitId = adUnitId()
        val settings = MaxAdPlacerSettings(unitId).apply(configuration)
        return MaxRecyclerAdapter(settings, originalAdapter(), activity).apply {
            adPlacer.setNativeAdViewBinder(adViewBinder)
            setListener(ReportingAdPlacerListener(activity, unitId, screenName()))
        }
    }
}
