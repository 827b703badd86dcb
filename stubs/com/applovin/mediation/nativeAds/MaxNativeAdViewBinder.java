/*
 * Stand-in for the AppLovin MAX SDK (not served by a registry): native ads placed in lists. No ad
 * network is reached here, so no ad is ever shown. This file: how an ad view is laid out.
 */
package com.applovin.mediation.nativeAds;

/** Says how a native ad's parts map onto an ad view. No ad is drawn here, so it holds nothing. */
public class MaxNativeAdViewBinder {
}
