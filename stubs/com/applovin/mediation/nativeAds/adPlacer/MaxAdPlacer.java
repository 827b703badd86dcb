/*
 * Stand-in for the AppLovin MAX SDK (not served by a registry): native ads placed in lists. No ad
 * network is reached here, so no ad is ever shown. This file: the placer that owns the ad slots.
 */
package com.applovin.mediation.nativeAds.adPlacer;

import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

/** Decides which list positions hold ads. With no ads loaded, none does. */
public class MaxAdPlacer {

    private final MaxAdPlacerSettings settings;
    private MaxNativeAdViewBinder nativeAdViewBinder;
    private int adWidth;
    private int adHeight;

    MaxAdPlacer(MaxAdPlacerSettings settings) {
        this.settings = settings;
    }

    public void setNativeAdViewBinder(MaxNativeAdViewBinder nativeAdViewBinder) {
        this.nativeAdViewBinder = nativeAdViewBinder;
    }

    public void setAdSize(int width, int height) {
        this.adWidth = width;
        this.adHeight = height;
    }

    /** Only a loaded ad takes a position, and no ad is ever loaded here. */
    public boolean isAdPosition(int position) {
        return false;
    }

    /** Told about ads placed in and taken out of the list. */
    public interface Listener {
    }
}
