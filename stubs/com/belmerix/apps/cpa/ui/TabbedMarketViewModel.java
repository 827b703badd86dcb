/*
 * Stand-in for the maker's app-offers library (com.belmerix.apps.cpa, not in this tree and not
 * served): its offer market screens and workers. Only the dependency-injection component and the
 * offers API name these; nothing in this program opens the market. This file: the view model of the
 * market screen.
 */
package com.belmerix.apps.cpa.ui;

import android.content.Context;

import androidx.lifecycle.ViewModel;

/** Holds the market screen's state. */
public class TabbedMarketViewModel extends ViewModel {

    private final Context context;

    public TabbedMarketViewModel(Context context) {
        this.context = context;
    }
}
