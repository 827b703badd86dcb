/*
 * Stand-in for the maker's app-offers library (com.belmerix.apps.cpa, not in this tree and not
 * served): its offer market screens and workers. Only the dependency-injection component and the
 * offers API name these; nothing in this program opens the market. This file: a page of offers from
 * the offers API.
 */
package com.belmerix.apps.cpa.model;

/** A page of offers, read with Gson. No field of it is read in this program. */
public class CpaOffersResponse {
}
