/*
 * Stand-in for the maker's ads library (com.belmerix.ads, not in this tree and not served): ad
 * views over AppLovin MAX. No ad is ever shown here. This file: the ad view layouts.
 */
package com.belmerix.ads.ui.binding;

import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

/** The native ad view bindings the lists use. */
public final class MaxNativeAdViewBindings {

    private MaxNativeAdViewBindings() {
    }

    /** The medium-sized native ad. */
    public static final class Medium {
        public MaxNativeAdViewBinder build() {
            return new MaxNativeAdViewBinder();
        }
    }
}
