/*
 * Feed row model with a type code and an optional sponsored article, Taboola unit or header text.
 */
package app.categories

import com.taboola.android.TBLClassicUnit
import com.belmerix.spoco.model.SponsoredContentArticle

data class SearchFeedItem(
    val type: Int,
    val spoco: SponsoredContentArticle? = null,
    val taboolaUnit: TBLClassicUnit? = null,
    val headerText: String? = null
) {
    /**
     * An ad article gets type 3 and any other article gets type 1.
     */
    constructor(article: SponsoredContentArticle) : this(
        type = if (article.isAd) {
            3
        } else {
            1
        },
        spoco = article
    )
}
