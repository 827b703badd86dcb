package app.core

import androidx.viewpager.widget.ViewPager

/**
 * Finds the page fragment a pager shows.
 */
object PageFragmentLocator {

    /**
     * The current page, or null when the pager has no pages or the page is not Toggleable.
     */
    @JvmStatic
    fun findCurrentPage(viewPager: ViewPager): Toggleable? {
        val adapter = viewPager.adapter ?: return null
        if (adapter.count == 0) return null
        return adapter.instantiateItem(viewPager, viewPager.currentItem) as? Toggleable
    }
}
