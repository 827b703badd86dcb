/*
 * Stand-in for the maker's ads library (com.belmerix.ads, not in this tree and not served): here
 * the attribution (Adjust) helper. No attribution service is reached; events go to the log.
 */
package com.belmerix.ads.util;

import timber.log.Timber;

/** Sends attribution events. */
public final class AdjustUtil {

    private AdjustUtil() {
    }

    public static void onAdjustEvent(String token) {
        Timber.d("onAdjustEvent: token = [%s]", token);
    }
}
