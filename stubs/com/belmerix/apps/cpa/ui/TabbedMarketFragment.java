/*
 * Stand-in for the maker's app-offers library (com.belmerix.apps.cpa, not in this tree and not
 * served): its offer market screens and workers. Only the dependency-injection component and the
 * offers API name these; nothing in this program opens the market. This file: a page of the market
 * screen.
 */
package com.belmerix.apps.cpa.ui;

import androidx.fragment.app.Fragment;

/** A page of the offer market. */
public class TabbedMarketFragment extends Fragment {
}
