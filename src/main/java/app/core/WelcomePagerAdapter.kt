package app.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

/**
 * The welcome pages: one fragment per page item, made when the pager needs it.
 */
class WelcomePagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var items: Array<WelcomePageItem> = emptyArray()

    fun setItems(items: Array<WelcomePageItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getCount() = items.size

    override fun getItem(position: Int): Fragment = items[position].create()
}
