/*
 * Stand-in for the maker's app-offers library (com.belmerix.apps.cpa, not in this tree and not
 * served): its offer market screens and workers. Only the dependency-injection component and the
 * offers API name these; nothing in this program opens the market. This file: the store of offers.
 */
package com.belmerix.apps.cpa.data;

import android.content.Context;

/** The offers saved on the device. */
public class CpaOfferDatabase {

    private final Context context;

    public CpaOfferDatabase(Context context) {
        this.context = context;
    }
}
