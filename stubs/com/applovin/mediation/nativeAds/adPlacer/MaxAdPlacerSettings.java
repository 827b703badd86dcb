/*
 * Stand-in for the AppLovin MAX SDK (not served by a registry): native ads placed in lists. No ad
 * network is reached here, so no ad is ever shown. This file: where ads would go in a list.
 */
package com.applovin.mediation.nativeAds.adPlacer;

import java.util.Set;
import java.util.TreeSet;

/** The ad unit and the list positions that ads would take. */
public class MaxAdPlacerSettings {

    private final String adUnitId;
    private final Set<Integer> fixedPositions = new TreeSet<>();
    private int repeatingInterval;
    private int maxAdCount;
    private int maxPreloadedAdCount;

    public MaxAdPlacerSettings(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void addFixedPosition(int position) {
        fixedPositions.add(position);
    }

    public void setRepeatingInterval(int repeatingInterval) {
        this.repeatingInterval = repeatingInterval;
    }

    public int getMaxAdCount() {
        return maxAdCount;
    }

    public void setMaxAdCount(int maxAdCount) {
        this.maxAdCount = maxAdCount;
    }

    public void setMaxPreloadedAdCount(int maxPreloadedAdCount) {
        this.maxPreloadedAdCount = maxPreloadedAdCount;
    }
}
