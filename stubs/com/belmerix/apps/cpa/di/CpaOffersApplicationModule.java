/*
 * Stand-in for the maker's app-offers library (com.belmerix.apps.cpa, not in this tree and not
 * served): its offer market screens and workers. Only the dependency-injection component and the
 * offers API name these; nothing in this program opens the market. This file: the module of the
 * offers library.
 */
package com.belmerix.apps.cpa.di;

/** The application-wide bindings of the offers library. */
public class CpaOffersApplicationModule {
}
