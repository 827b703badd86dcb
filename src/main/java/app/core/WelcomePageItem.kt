package app.core

import androidx.fragment.app.Fragment

/**
 * Makes one page of the welcome pager.
 */
interface WelcomePageItem {
    fun create(): Fragment
}
