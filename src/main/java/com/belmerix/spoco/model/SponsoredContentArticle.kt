package com.belmerix.spoco.model

import com.google.gson.annotations.SerializedName

/**
 * An article of the sponsored-content feed; ads are marked.
 */
class SponsoredContentArticle(
    @SerializedName("isAd") val isAd: Boolean = false
)
