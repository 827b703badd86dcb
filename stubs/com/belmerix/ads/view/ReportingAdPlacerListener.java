/*
 * Stand-in for the maker's ads library (com.belmerix.ads, not in this tree and not served): ad
 * views over AppLovin MAX. No ad is ever shown here. This file: the listener that reports placed
 * ads.
 */
package com.belmerix.ads.view;

import android.app.Activity;

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer;

/** Would report the ads placed in a screen's list under its ad unit and screen name. */
public class ReportingAdPlacerListener implements MaxAdPlacer.Listener {

    private final String adUnitId;
    private final String screenName;

    public ReportingAdPlacerListener(Activity activity, String adUnitId, String screenName) {
        this.adUnitId = adUnitId;
        this.screenName = screenName;
    }
}
