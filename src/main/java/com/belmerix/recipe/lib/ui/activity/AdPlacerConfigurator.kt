/*
 * Passed as the ad-placer settings callback, it puts a native ad at list position 2 and sets a
 * repeating interval of 8.
 */
package com.belmerix.recipe.lib.ui.activity

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacerSettings

internal object AdPlacerConfigurator : (MaxAdPlacerSettings) -> Unit {
    override fun invoke(settings: MaxAdPlacerSettings) {
        settings.addFixedPosition(2)
        settings.setRepeatingInterval(8)
    }
}
