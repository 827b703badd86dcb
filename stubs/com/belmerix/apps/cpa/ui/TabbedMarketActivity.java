/*
 * Stand-in for the maker's app-offers library (com.belmerix.apps.cpa, not in this tree and not
 * served): its offer market screens and workers. Only the dependency-injection component and
 * the offers API name these; nothing in this program opens the market. This file: a market screen.
 */
package com.belmerix.apps.cpa.ui;

import androidx.appcompat.app.AppCompatActivity;

/** A screen of the offer market. */
public class TabbedMarketActivity extends AppCompatActivity {
}
