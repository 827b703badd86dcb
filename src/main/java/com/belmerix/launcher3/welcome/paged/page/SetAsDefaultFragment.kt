/*
 * Supplies the welcome page that asks the user to make this the default launcher. It names its
 * layout, title and justification subtitle; the base page builds the view from them, and the
 * nested factory creates fresh instances.
 */
package com.belmerix.launcher3.welcome.paged.page

import app.core.WelcomePageItem
import com.android.launcher3.R

internal class SetAsDefaultFragment: SimpleWelcomeFragment() {

    private val layoutId = R.layout.fragment_page_set_as_default
    override fun getLayoutId(): Int = layoutId

    private val titleId = R.string.set_as_default
    override fun getTitleId(): Int = titleId

    private val subtitleId = R.string.set_as_default_launcher_justification
    override fun getSubtitleId(): Int = subtitleId

    class SetAsDefaultFragmentFactory : WelcomePageItem {

        override fun create(): SetAsDefaultFragment = SetAsDefaultFragment()
    }
}
